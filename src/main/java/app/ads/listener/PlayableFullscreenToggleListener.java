/*
 * Click handler that flips the activity's boolean K and passes the new value to the activity's e
 * method. When a PlayableController is present in I, it also sends the same value through
 * notifySwitchChanged.
 */
package app.ads.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import playable.PlayableController;

public final class PlayableFullscreenToggleListener
implements View.OnClickListener {
    public final TTPlayableLandingPageActivity activity;

    public PlayableFullscreenToggleListener(TTPlayableLandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TTPlayableLandingPageActivity playableActivity = this.activity;
        playableActivity.K = !playableActivity.K;
        playableActivity.e(playableActivity.K);
        PlayableController playableController = this.activity.I;
        if (playableController != null) {
            playableController.notifySwitchChanged(this.activity.K);
        }
    }
}
