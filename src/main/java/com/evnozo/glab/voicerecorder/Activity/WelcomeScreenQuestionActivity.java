/*
 * Shows the welcome question screen, whose layout holds a navigation host. At creation it checks
 * that a NavController is attached to that host; the controller it finds is not kept.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.evnozo.glab.voicerecorder.R;

public final class WelcomeScreenQuestionActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen_question);

        int viewId = R.id.nav_host_fragment_walkthrough_recording;
        View view = null;
        // From API 28, requireViewById throws IllegalArgumentException when the id is missing.
        // Older versions repeat that check by hand, so both paths fail the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view = requireViewById(viewId);
        } else {
            View foundView = findViewById(viewId);
            if (foundView != null) {
                view = foundView;
            } else {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        // Walk up the view hierarchy looking for an attached NavController
        NavController navController = Navigation.findNavController(view);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + viewId);
        }

    }

}
