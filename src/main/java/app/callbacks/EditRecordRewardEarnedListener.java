/*
 * Marks on the edit activity that the rewarded ad's reward was earned, ignoring the reward item.
 * EditRecordAdCallback reads this flag when the ad is dismissed.
 */
package app.callbacks;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;

public final class EditRecordRewardEarnedListener implements OnUserEarnedRewardListener {

    public final EditRecordActivity activity;

    public EditRecordRewardEarnedListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.rewardEarned = true;
    }
}
