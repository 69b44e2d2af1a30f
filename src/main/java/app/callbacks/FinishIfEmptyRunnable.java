/*
 * Runnable that closes the full-screen player once its record list is empty, finishing the
 * activity with a push-down exit animation. If any records remain, it does nothing.
 */
package app.callbacks;

import com.evnozo.glab.voicerecorder.Activity.FullScreenPlayerActivity;
import com.evnozo.glab.voicerecorder.R;

public final class FinishIfEmptyRunnable implements Runnable {
    public final FullScreenPlayerActivity activity;

    @Override
    public final void run() {
        if (this.activity.records.size() == 0) {
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }

    public FinishIfEmptyRunnable(FullScreenPlayerActivity fullScreenPlayerActivity) {
        this.activity = fullScreenPlayerActivity;
    }
}
