/*
 * Runnable that, when run, calls the activity's static record-view animation with its record
 * animation view and its records list button as the target.
 */
package app.callbacks;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;

public final class AnimateToRecordsListRunnable implements Runnable {
    public final HomePageRecordActivity activity;

    public AnimateToRecordsListRunnable(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomePageRecordActivity.animateRecordView(activity, activity.recordAnimView, activity.recordsListButton);
    }
}
