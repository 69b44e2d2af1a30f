/*
 * Reward bar click listener that runs the base click handling and then calls the activity's
 * onRewardBarClick with the clicked view.
 */
package app.ads.listener;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import interaction.InteractionListener;
import model.AdMaterial;
import rewardbar.RewardBarClickListener;

public final class VideoRewardBarTouchListener
extends RewardBarClickListener {
    public final TTBaseVideoActivity activity;

    public VideoRewardBarTouchListener(TTBaseVideoActivity activity, Context context, AdMaterial material, String tag, int type) {
        super(context, material, tag, type);
        this.activity = activity;
    }

    @Override
    public final void handleClick(View view, float downX, float downY, float upX, float upY, SparseArray<InteractionListener.TouchInfo> touches, boolean userTriggered) {
        // No isClickAllowed check is made, so clicks that the user did not trigger also reach
        // onRewardBarClick.
        super.handleClick(view, downX, downY, upX, upY, touches, userTriggered);
        this.activity.onRewardBarClick(view);
    }
}
