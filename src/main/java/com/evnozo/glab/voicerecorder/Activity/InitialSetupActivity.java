package com.evnozo.glab.voicerecorder.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evnozo.glab.voicerecorder.VRApplication;

import storage.AppSettings;

/**
 * First-run setup after the walkthrough: marks the user as set up ("LOGIN"), opens the paywall that
 * "design_old" picks, telling it the user comes from the walkthrough, and closes.
 */
public class InitialSetupActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings settings = (AppSettings) VRApplication.services.getPreferences();
        // The flag is written before the paywall opens, so it holds even if the paywall is closed
        // at once.
        settings.putString2("LOGIN", "yes");
        Intent intent = new Intent(getApplicationContext(), settings.getBoolean("design_old") ? Qonversion_paywall_second.class : Qonversion_paywall_ui_B.class);
        intent.putExtra("activity_name", "walkthrough");
        startActivity(intent);
        // Finishing removes this screen, so back from the paywall does not return here.
        finish();
    }
}
