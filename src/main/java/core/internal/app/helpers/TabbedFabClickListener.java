/*
 * Each tap of MainTabbedActivity's button shows a fixed message in a Snackbar anchored to the
 * tapped view, kept on screen for Snackbar.LENGTH_LONG.
 */
package core.internal.app.helpers;

import android.view.View;

import com.evnozo.glab.voicerecorder.MainTabbedActivity;
import com.evnozo.glab.voicerecorder.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * MainTabbedActivity's button: shows a message bar, as the screen's template does.
 */
public class TabbedFabClickListener implements View.OnClickListener {
    public final MainTabbedActivity activity;

    public TabbedFabClickListener(MainTabbedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Snackbar.make(view, R.string.tabbed_fab_message, Snackbar.LENGTH_LONG).show();
    }
}
