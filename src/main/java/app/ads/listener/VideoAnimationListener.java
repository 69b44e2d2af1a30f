/*
 * Animation listener that calls handleAnimationEnd on the activity's t when an animation ends.
 * Start and repeat events are ignored, so only the end of an animation reaches t.
 */
package app.ads.listener;

import android.view.animation.Animation;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public final class VideoAnimationListener
implements Animation.AnimationListener {
    public final TTBaseVideoActivity activity;

    public VideoAnimationListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.t.handleAnimationEnd();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
