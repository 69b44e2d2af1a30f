/*
 * Runnable that puts the text given at construction into the activity's TextView H.
 */
package app.ads.listener;

import android.widget.TextView;

import com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity;

public final class TitleUpdateRunnable
implements Runnable {
    public final TTVideoLandingPageActivity activity;
    public final String text;

    public TitleUpdateRunnable(TTVideoLandingPageActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        TextView textView = this.activity.H;
        if (textView != null) {
            // The update is skipped while the activity is finishing, so the view of an activity
            // being torn down is never written.
            if (this.activity.isFinishing()) {
                return;
            }
            this.activity.H.setText(this.text);
        }
    }
}
