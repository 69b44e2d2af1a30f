/*
 * Runnable that returns the record animation to its starting state: it re-enables the record
 * button, hides the animation view, and animates its translation back to zero.
 */
package app.callbacks;

import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;

public final class ResetRecordAnimationRunnable implements Runnable {
    public final HomePageRecordActivity activity;

    public ResetRecordAnimationRunnable(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recordButton.setEnabled(true);
        activity.recordAnimView.setVisibility(View.GONE);
        activity.recordAnimView.animate().translationX(0f).translationY(0f);
    }
}
