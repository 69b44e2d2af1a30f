/*
 * Handles the dislike dialog's result for the playable page and records at most one submission.
 * The activity's q_2 flag gates it, so once it is set, later selections do nothing. Cancel and
 * refuse are ignored.
 */
package app.ads.listener;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;
import com.bytedance.sdk.openadsdk.common.TTAdDislikeToast;

import tips.DislikeTips;

public final class PlayableDislikeCallback
implements TTAdDislike.DislikeInteractionCallback {
    public final TTPlayableLandingPageActivity activity;

    public PlayableDislikeCallback(TTPlayableLandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onRefuse() {
    }

    @Override
    public final void onSelected(int position, String value) {
        if (!this.activity.q_2.get()) {
            // An empty or null reason does not count, which leaves q_2 false so the user can
            // choose again.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            this.activity.q_2.set(true);
            TTAdDislikeToast dislikeToast = this.activity.p;
            if (dislikeToast != null) {
                dislikeToast.a(DislikeTips.dislikeSubmitted);
            }
        }
    }
}
