/*
 * Shows the premium layout and logs an open event. Leaving it with back always leads to the
 * recording home screen, whatever screen opened it.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evnozo.glab.voicerecorder.VRApplication;

import ui.paywall.PremiumActivityBinding;

public class Premium extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // super runs first, then home is started and this activity finished, so back lands on home
        // rather than on the previous screen.
        super.onBackPressed();

        startActivity(new Intent(getApplicationContext(), HomePageRecordActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The returned preferences are not kept; only the call is made.
        VRApplication.services.getPreferences();

        PremiumActivityBinding binding = PremiumActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Logged on every onCreate, which includes re-creation after a configuration change.
        VRApplication.logItemEvent("Premium","OnScreenOpen");

        // Get intent, action and data
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();



    }
}
