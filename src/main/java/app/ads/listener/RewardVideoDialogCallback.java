/*
 * Reward dialog listener for the reward video activity. It keeps the activity, the RewardDialog
 * and the isEnabled and isSkippable flags given at construction in public final fields.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;

import reward.RewardDialog;

public final class RewardVideoDialogCallback
implements RewardDialog.Listener {
    public final TTRewardVideoActivity activity;
    public final RewardDialog callback;
    public final boolean isEnabled;
    public final boolean isSkippable;

    public RewardVideoDialogCallback(TTRewardVideoActivity activity, boolean isEnabled, RewardDialog callback, boolean isSkippable) {
        this.activity = activity;
        this.isEnabled = isEnabled;
        this.callback = callback;
        this.isSkippable = isSkippable;
    }
}
