/*
 * Google Mobile Ads reward callback: when the user earns a reward, it sets the settings activity's
 * adLoadStarted flag, without reading the reward item itself.
 */
package app.settings;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.evnozo.glab.voicerecorder.setting_screen.SettingsActivity;

public final class SettingsRewardListener implements OnUserEarnedRewardListener {
    public final SettingsActivity activity;

    public SettingsRewardListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public final void onUserEarnedReward(RewardItem rewardItem) {
        this.activity.adLoadStarted = true;
    }
}
