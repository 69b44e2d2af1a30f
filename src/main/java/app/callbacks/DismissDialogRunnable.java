/*
 * Runnable that dismisses the activity's save-name dialog. It reads the field when it runs and
 * does nothing if the field is null.
 */
package app.callbacks;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;

public final class DismissDialogRunnable implements Runnable {
    public final HomePageRecordActivity activity;

    public DismissDialogRunnable(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.saveNameDialog != null) activity.saveNameDialog.dismiss();
    }
}
