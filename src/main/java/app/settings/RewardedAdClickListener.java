/*
 * Button inside a dialog. If the activity holds a loaded rewarded ad, it shows that ad with a
 * RewardedAdCallback for the given type and a SettingsRewardListener. Without an ad it only logs.
 * The dialog is closed in both cases.
 */
package app.settings;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.evnozo.glab.voicerecorder.setting_screen.SettingsActivity;

public final class RewardedAdClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final AlertDialog dialog;
    public final String type;

    public RewardedAdClickListener(SettingsActivity settingsActivity, String type, AlertDialog alertDialog) {
        this.activity = settingsActivity;
        this.type = type;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // The ad is read once into a local variable, so the check and the show use the same
        // object.
        RewardedAd rewardedAd = this.activity.rewardedAd;
        if (rewardedAd != null) {
            // The flag is cleared before the ad is shown, so RewardedAdCallback starts from false.
            this.activity.adLoadStarted = false;
            // The content callback must be attached before show() to receive the dismissal and
            // failure events.
            rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(this.activity, this.type));
            rewardedAd.show(this.activity, new SettingsRewardListener(this.activity));
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
        this.dialog.dismiss();
    }
}
