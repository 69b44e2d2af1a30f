/*
 * Runnable that pads a video activity's decor view by the status bar height, but only when that
 * view exactly fills the screen. It first measures the decor view along one axis and compares it
 * with ScreenUtils' screen size for that axis. It then adds padding on the sides chosen by Y, the
 * current orientation and the two flags, and may paint the background black. Any throwable is
 * swallowed, so a failure partway leaves later steps undone.
 */
package app.ads.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import screen.ScreenUtils;

public final class DecorPaddingRunnable
implements Runnable {
    public final TTBaseVideoActivity activity;
    public final boolean padLeft;
    public final boolean padTop;

    public DecorPaddingRunnable(TTBaseVideoActivity activity, boolean padLeft, boolean padTop) {
        this.activity = activity;
        this.padLeft = padLeft;
        this.padTop = padTop;
    }

    @Override
    public final void run() {
        try {
            int difference;
            // Orientation values 1 and 2 are the Configuration portrait and landscape constants.
            // Width is compared only when Y is 2 and the device is in landscape; height is
            // compared otherwise. Example: a 2400-wide screen with a 2400-wide decor view gives a
            // difference of 0 and continues, while 2400 against 2280 gives 120 and returns.
            if (this.activity.Y == 2 && this.activity.getResources().getConfiguration().orientation == 2) {
                int width = this.activity.getWindow().getDecorView().getWidth();
                difference = Math.abs(ScreenUtils.getScreenWidth(this.activity.i) - width);
            } else {
                int height = this.activity.getWindow().getDecorView().getHeight();
                difference = Math.abs(ScreenUtils.getScreenHeight(this.activity.i) - height);
            }
            // Padding is only adjusted when the decor view spans the full screen.
            if (difference != 0) {
                return;
            }
            View view = this.activity.getWindow().getDecorView();
            int paddingLeft = view.getPaddingLeft();
            int paddingTop = view.getPaddingTop();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
            // In portrait only the top grows. When Y and the orientation disagree, no side grows,
            // but the unchanged padding is still set again below.
            if (this.activity.Y == 1 && this.activity.getResources().getConfiguration().orientation == 1) {
                float statusBarHeight = ScreenUtils.getStatusBarHeight(this.activity.i);
                paddingTop += (int) statusBarHeight;
            } else if (this.activity.Y == 2 && this.activity.getResources().getConfiguration().orientation == 2) {
                if (this.padLeft) {
                    paddingLeft += (int) ScreenUtils.getStatusBarHeight(this.activity.i);
                }
                if (this.padTop) {
                    float statusBarHeight = ScreenUtils.getStatusBarHeight(this.activity.i);
                    paddingTop += (int) statusBarHeight;
                }
            }
            if (view.isAttachedToWindow()) {
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // Only an X of exactly 100.0f gives opaque black. Any other value yields the
            // Integer.MAX_VALUE sentinel, which leaves the background as it was.
            int color = this.activity.X == 100.0f ? -16777216 : Integer.MAX_VALUE;
            if (color != Integer.MAX_VALUE) {
                view.setBackgroundColor(color);
            }
            return;
        } catch (Throwable throwable) {
            return;
        }
    }
}
