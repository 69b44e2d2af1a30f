/*
 * Ad event listener for the full-screen player. Of the four events it overrides, only a completed
 * load has any effect.
 */
package app.callbacks;

import com.google.android.gms.ads.AdListener;
import com.evnozo.glab.voicerecorder.Activity.FullScreenPlayerActivity;
import com.evnozo.glab.voicerecorder.R;

public final class FullScreenAdListener extends AdListener {
    public final FullScreenPlayerActivity activity;

    /**
     * Close, open and click events leave the screen unchanged.
     */
    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoaded() {
        // Context.getColor(int) needs API level 23 or higher.
        this.activity.adContainer.setBackgroundColor(this.activity.getColor(R.color.colorAccent));
    }

    public FullScreenAdListener(FullScreenPlayerActivity fullScreenPlayerActivity) {
        this.activity = fullScreenPlayerActivity;
    }
}
