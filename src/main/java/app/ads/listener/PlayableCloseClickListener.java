/*
 * Close-button handler for the playable page. It notifies the PlayableSession in L when one
 * exists, reports a "playable_close" event through the activity's static d helper, then finishes
 * the activity.
 */
package app.ads.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import landing.PlayableSession;

public final class PlayableCloseClickListener
implements View.OnClickListener {
    public final TTPlayableLandingPageActivity activity;

    public PlayableCloseClickListener(TTPlayableLandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayableSession session = this.activity.L;
        if (session != null) {
            session.onClose();
        }
        TTPlayableLandingPageActivity.d(this.activity, "playable_close");
        this.activity.finish();
    }
}
