/*
 * Reward bar creative click listener that runs the base click handling first. It then calls the
 * activity's onRewardBarClick only when isClickAllowed accepts the view and the user-triggered
 * flag.
 */
package app.ads.listener;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import interaction.InteractionListener;
import model.AdMaterial;
import rewardbar.RewardBarCreativeClickListener;

public final class VideoRewardTouchListener
extends RewardBarCreativeClickListener {
    public final TTBaseVideoActivity activity;

    public VideoRewardTouchListener(TTBaseVideoActivity activity, Context context, AdMaterial material, String tag, int type) {
        super(context, material, tag, type);
        this.activity = activity;
    }

    @Override
    public final void handleClick(View view, float downX, float downY, float upX, float upY, SparseArray<InteractionListener.TouchInfo> touches, boolean userTriggered) {
        super.handleClick(view, downX, downY, upX, upY, touches, userTriggered);
        // The base handling has already run by this point even if the click is rejected, so only
        // the activity callback is gated.
        if (!this.isClickAllowed(view, userTriggered)) {
            return;
        }
        this.activity.onRewardBarClick(view);
    }
}
