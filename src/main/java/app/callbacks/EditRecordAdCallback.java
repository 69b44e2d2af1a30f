/*
 * Full-screen callback for the edit screen's rewarded ad. When the ad closes after the reward
 * listener has set rewardEarned, it stores the current time in preferences and opens the convert
 * dialog. Whether or not the reward was earned, it then loads the next ad.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;

public final class EditRecordAdCallback extends FullScreenContentCallback {

    public final EditRecordActivity activity;

    public EditRecordAdCallback(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared on both dismissal and show failure, so the activity never keeps a reference to
        // an ad that has already been used.
        activity.rewardedAd = null;
        if (activity.rewardEarned) {
            long currentTimeMillis = System.currentTimeMillis();
            // The time is written before showConvertDialog runs, under the
            // convert_format_start_time_for_free key.
            activity.preferences.prefs.edit()
                    .putLong("convert_format_start_time_for_free", currentTimeMillis).apply();
            activity.showConvertDialog();
        }

        activity.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.rewardedAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
