/*
 * Runnable that hides the window's status bar background view by setting it to GONE. If that view
 * is absent, the resulting exception is caught and nothing changes.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public final class StatusBarHider
implements Runnable {
    public final TTBaseVideoActivity activity;

    public StatusBarHider(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.getWindow().getDecorView().findViewById(android.R.id.statusBarBackground).setVisibility(android.view.View.GONE);
        } catch (Exception exception) {}
    }
}
