package app.callbacks;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;

/**
 * Marks that the user earned the reward. RecordsRewardedAdCallback reads the flag when the ad is
 * dismissed.
 */
public final class RecordsRewardEarnedListener implements OnUserEarnedRewardListener {

	public final RecordsListActivity activity;

	public RecordsRewardEarnedListener(RecordsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUserEarnedReward(RewardItem rewardItem) {

		// Stays true until RecordsRewardedAdClickListener resets it before the next showing.
		this.activity.rewardEarned = true;
	}
}
