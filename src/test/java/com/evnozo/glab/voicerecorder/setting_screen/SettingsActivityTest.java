/*
 * Tests the settings hub. Each unlocked row starts its own screen. The auto sync and wifi transfer
 * rows instead show a lock dialog titled with the feature. Wifi transfer opens only after a
 * rewarded ad is watched to the end, and then stays open while auto sync stays locked. A second
 * test checks that the sound quality choice changes the format the services object returns.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnozo.glab.voicerecorder.Activity.Feedback;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.cloud.AutoSyncActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import formats.Mp3Format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends FreshProcess {

    private final SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    /**
     * Returns the class name of the activity the row's click started, or null if it started none.
     * Taking the next started intent consumes it, so each call sees only its own click.
     */
    private String opened(int row) {
        hub.findViewById(row).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreenAndLockedRowsOpenAfterARewardOnly() {
        assertEquals(TueningActivity.class.getName(), opened(R.id.relTuening));
        assertEquals(SupportActivity.class.getName(), opened(R.id.relSupport));
        assertEquals(FaqActivity.class.getName(), opened(R.id.relFAQ));
        assertEquals(SettingRecordsActivity.class.getName(), opened(R.id.relRecords));
        assertEquals(Feedback.class.getName(), opened(R.id.relFeedBack));
        assertEquals(Qonversion_paywall_ui_B.class.getName(), opened(R.id.relUpgradeToPro));

        // A locked row starts nothing. The lock dialog's title tells which feature it was shown
        // for.
        assertNull(opened(R.id.relAutoSync));
        assertEquals(hub.getString(R.string.auto_sync_to_cloud), lockDialogTitle());
        assertNull(opened(R.id.relWifiTransfer));
        assertEquals(hub.getString(R.string.wifi_transfer), lockDialogTitle());
        // The stand-in ad reports no fill: "watch" shows nothing and unlocks nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatch).performClick();
        assertNull(opened(R.id.relWifiTransfer));

        // With WatchedAd, pressing watch grants the reward and reports dismissal at once. The hub
        // then starts wifi transfer without another click.
        hub.rewardedAd = new WatchedAd();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatch).performClick();
        assertEquals(WifiTransferActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The unlock lasts for later clicks on wifi transfer, but it does not extend to auto sync.
        assertEquals(WifiTransferActivity.class.getName(), opened(R.id.relWifiTransfer));
        assertNull(opened(R.id.relAutoSync));
    }

    @Test
    public void theChosenFormatIsTheOneTheNextRecordingUses() {
        hub.findViewById(R.id.relSoundQty).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the sound quality list is expected to select MP3. assertSame checks for the
        // exact shared instance.
        dialog.getListView().setItemChecked(2, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Mp3Format.Holder.instance, VRApplication.services.getFormat());
    }

    private String lockDialogTitle() {
        // Idling first lets a dialog posted to the main looper appear before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleText)).getText().toString();
    }

    /** A rewarded ad that the user watches to the end. */
    private static final class WatchedAd extends RewardedAd {
        /**
         * Keeps the callback the hub sets before showing the ad, so show can report dismissal
         * through it.
         */
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // Grants the reward before reporting dismissal. The reward item is null, so the hub's
            // reward handler must not rely on it.
            listener.onUserEarnedReward(null);
            callback.onAdDismissedFullScreenContent();
        }
    }
}
