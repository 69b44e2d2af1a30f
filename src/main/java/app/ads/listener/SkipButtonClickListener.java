/*
 * Click handler that calls performClick on the skip button held by the activity's t. That button's
 * own click handling then runs as if it had been tapped directly.
 */
package app.ads.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public final class SkipButtonClickListener
implements View.OnClickListener {
    public final TTBaseVideoActivity activity;

    public SkipButtonClickListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.t.skipButton.performClick();
    }
}
