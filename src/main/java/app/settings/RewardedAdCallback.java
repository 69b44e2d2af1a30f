/*
 * Tracks one showing of a rewarded ad started from SettingsActivity. On dismissal it clears the
 * activity's ad, and if adLoadStarted is true it opens the Wi-Fi transfer screen or the auto-sync
 * screen for type "wifi" or "sync". It then records the start time and loads a fresh ad. On
 * failure it only clears the ad.
 */
package app.settings;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evnozo.glab.voicerecorder.setting_screen.SettingsActivity;
import com.evnozo.glab.voicerecorder.setting_screen.WifiTransferActivity;
import com.evnozo.glab.voicerecorder.setting_screen.cloud.AutoSyncActivity;

public final class RewardedAdCallback extends FullScreenContentCallback {
    public final SettingsActivity activity;
    /**
     * The type is compared ignoring case. Any value other than "wifi" or "sync" opens nothing.
     */
    public final String type;

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public RewardedAdCallback(SettingsActivity settingsActivity, String type) {
        this.activity = settingsActivity;
        this.type = type;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // No reload happens on failure, so rewardedAd stays null until loadRewardedAd runs again
        // elsewhere.
        this.activity.rewardedAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A shown rewarded ad cannot be shown again. Setting it to null makes
        // RewardedAdClickListener skip it until a new one loads.
        this.activity.rewardedAd = null;
        // RewardedAdClickListener sets this flag to false just before showing, so a screen opens
        // only if the flag is true again at dismissal.
        if (this.activity.adLoadStarted) {
            if (this.type.equalsIgnoreCase("wifi")) {
                this.activity.startActivity(new Intent(this.activity, WifiTransferActivity.class));
                // The time is stored in epoch milliseconds under
                // "wifi_transfer_start_time_for_free", after the screen is started.
                this.activity.preferences.prefs.edit().putLong("wifi_transfer_start_time_for_free", System.currentTimeMillis()).apply();
            } else if (this.type.equalsIgnoreCase("sync")) {
                this.activity.startActivity(AutoSyncActivity.newIntent(this.activity.getApplicationContext()));
                this.activity.preferences.prefs.edit().putLong("auto_sync_start_time_for_free", System.currentTimeMillis()).apply();
            }
        }
        // Runs on every dismissal, whether or not a screen was opened.
        this.activity.loadRewardedAd();
    }
}
