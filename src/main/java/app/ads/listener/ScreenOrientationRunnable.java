/*
 * Runnable that applies a screen mode when it runs. It passes the video landing activity's i and
 * the orientation captured at construction to ScreenUtils.applyScreenMode. As a Runnable, it can
 * be posted to run later.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity;

import screen.ScreenUtils;

public final class ScreenOrientationRunnable
implements Runnable {
    public final TTVideoLandingPageActivity activity;
    public final int orientation;

    public ScreenOrientationRunnable(TTVideoLandingPageActivity activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
    }

    @Override
    public final void run() {
        ScreenUtils.applyScreenMode(this.activity.i, this.orientation);
    }
}
