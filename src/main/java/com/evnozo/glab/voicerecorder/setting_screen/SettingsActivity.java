/*
 * Shows the settings menu, where each row opens another screen, the sound-quality picker, or a
 * lock dialog for features that need pro or a one-day free pass. onCreate binds every row to
 * onClick, builds the four encoding options, refreshes the free-pass flags and takes a presenter
 * from VRApplication.services. onStart hands this activity to that presenter as its view and asks
 * it to load recorder state, onStop passes the stop on, and both back paths release it from the
 * services. refreshFreeTrials turns stored start times into per-feature boolean flags, which the
 * click handlers read right after calling it. A rewarded ad is requested at creation and kept in a
 * field.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.evnozo.glab.voicerecorder.Activity.Feedback;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_second;
import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.cloud.AutoSyncActivity;

import java.util.ArrayList;

import storage.AppSettings;

import app.settings.PaywallButtonClickListener;
import app.settings.RewardedAdClickListener;
import app.settings.QualityChoiceClickListener;
import app.settings.SettingsPresenter;
import app.settings.SettingsView;
import app.settings.SettingsPresenterImpl;

import model.EncodingOption;

public class SettingsActivity extends Activity implements SettingsView, View.OnClickListener {

    /**
     * The ten tappable rows; each gets this activity as its click listener, and onClick tells them
     * apart by view id.
     */
    public RelativeLayout soundQualityLayout, tuningLayout, supportLayout, faqLayout,
            recordsLayout, feedbackLayout, autoSyncLayout, scheduleLayout, wifiTransferLayout,
            upgradeLayout;

    /**
     * Taken from VRApplication.services; onStart and onStop cast it to SettingsPresenterImpl, so
     * the services must hand out that type.
     */
    public SettingsPresenter presenter;

    /**
     * Rebuilt on every sound-quality tap, index for index with qualityOptions, so label i always
     * belongs to option i.
     */
    public String[] qualityLabels;
    /**
     * Label and stored-value pairs; their order is the order of the quality dialog, and the value
     * is what gets matched against the saved recording format.
     */
    public ArrayList<EncodingOption> qualityOptions;

    public AppSettings preferences;
    public RewardedAd rewardedAd;
    public boolean adLoadStarted = false;
    /**
     * 1000*60*60*24 = 86,400,000 ms, one day; the product is computed in int but fits well below
     * the int limit.
     */
    public long oneDayMillis = 1000*60*60*24;
    /**
     * Read from the "design_old" preference, which defaults to true; it picks which paywall screen
     * the upgrade row opens.
     */
    public boolean useOldDesign = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_settings);

        // The load is asynchronous; rewardedAd stays null until onAdLoaded runs.
        loadRewardedAd();

        // The cast to AppSettings gives access to its prefs field and its free-pass and format
        // helpers used below.
        preferences = (AppSettings) VRApplication.services.getPreferences();

        findViewById(R.id.btnBack).setOnClickListener(this);

        soundQualityLayout = findViewById(R.id.relSoundQty);
        tuningLayout = findViewById(R.id.relTuening);
        supportLayout = findViewById(R.id.relSupport);
        faqLayout = findViewById(R.id.relFAQ);
        recordsLayout = findViewById(R.id.relRecords);
        feedbackLayout = findViewById(R.id.relFeedBack);
        scheduleLayout = findViewById(R.id.relScheduleRecordings);
        autoSyncLayout = findViewById(R.id.relAutoSync);
        wifiTransferLayout = findViewById(R.id.relWifiTransfer);
        upgradeLayout = findViewById(R.id.relUpgradeToPro);

        soundQualityLayout.setOnClickListener(this);
        tuningLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        recordsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        autoSyncLayout.setOnClickListener(this);
        wifiTransferLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);

        // Index 0 (wav) is also the fallback selection when the saved format matches none of these
        // values.
        qualityOptions = new ArrayList<>();
        qualityOptions.add(new EncodingOption(getResources().getString(R.string.wav_name), "wav"));
        qualityOptions.add(new EncodingOption(getResources().getString(R.string.m4a_name), "m4a"));
        qualityOptions.add(new EncodingOption(getResources().getString(R.string.mp3_name), "mp3"));
        qualityOptions.add(new EncodingOption(getResources().getString(R.string.gp3_name), "3gp"));

        // Must run after preferences is assigned, because it reads and writes
        // preferences.prefs.
        refreshFreeTrials();

        // Init presenter
        presenter = VRApplication.services.getSettingsPresenter();

        getApplicationContext();
        // Read once per creation, so a change to "design_old" takes effect only the next time this
        // activity is created.
        useOldDesign = preferences.getBooleanDefaultTrue("design_old");
    }


    /**
     * The view is set before loadRecorderState, so whatever the presenter reports during the load
     * reaches this activity.
     */
    @Override
    public final void onStart() {
        super.onStart();
        SettingsPresenterImpl presenterImpl = (SettingsPresenterImpl) presenter;
        presenterImpl.view = this;
        ((SettingsPresenterImpl) presenter).loadRecorderState();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Release presenter
        if (presenter != null) {
            ((SettingsPresenterImpl) presenter).onStop();
        }
    }

    /**
     * Releases the shared presenter, as the back button in onClick does, so the services do not
     * keep it after this screen closes.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        VRApplication.services.releaseSettingsPresenter();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    /**
     * These SettingsView callbacks, down to showNamingFormat, are left empty, so presenter updates
     * about format, rates, channels or progress change nothing on this screen.
     */
    @Override
    public final void showRecordingFormat(String value) {
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void showSizePerMinute(String message) {
    }

    @Override
    public final void setChannelCount(int value) {
    }

    @Override
    public final void showSampleRateOptions() {

    }

    @Override
    public final void hideProgress() {

    }

    @Override
    public final void showSampleRate(int value) {

    }

    @Override
    public final void showBitRate(int value) {

    }

    @Override
    public final void showTotalDuration() {

    }

    @Override
    public final void showRecordsLoaded() {

    }

    @Override
    public final void showEstimating() {

    }

    @Override
    public final void showCompressedNotice() {
    }

    @Override
    public final void showUncompressedNotice() {

    }

    @Override
    public final void setNoiseReduce(boolean isChecked) {

    }

    @Override
    public final void showWavSettings() {

    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void showError(int resId) {
    }

    @Override
    public final void showMessage(int resId) {
    }

    @Override
    public final void showCompressedSettings() {

    }

    @Override
    public final void showChannelsLoading() {

    }

    @Override
    public final void showNamingFormat(String newValue) {

    }


    /**
     * Routes each tap by view id; rows not matched here, such as the schedule row, fall through
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            VRApplication.services.releaseSettingsPresenter();
            finish();
        } else if (id == R.id.relSoundQty) {
            qualityLabels = new String[qualityOptions.size()];
            for (int i = 0; i < qualityOptions.size(); i++) {
                qualityLabels[i] = qualityOptions.get(i).label;
            }

            // Determine the currently selected item
            int currentlySelected = 0;
            // Finds the saved format case-insensitively, e.g. a stored "MP3" selects index 2; with
            // no match, or a null format, equalsIgnoreCase returns false and index 0 stays
            // selected.
            for (int i = 0; i < (qualityOptions.size()); i++) {
                if (qualityOptions.get(i).value.equalsIgnoreCase(preferences.getRecordingFormat())) {
                    currentlySelected = i;
                    break;
                }
            }

            // The item listener is null, so tapping a row only moves the radio check; the choice
            // is acted on by QualityChoiceClickListener when OK is pressed.
            AlertDialog dialog = new AlertDialog.Builder(SettingsActivity.this)
                    .setSingleChoiceItems(qualityLabels, currentlySelected, null)
                    .setTitle(R.string.sound_quality)
                    .setPositiveButton(R.string.btn_ok, new QualityChoiceClickListener(this))
                    .show();
        } else if (id == R.id.relTuening) {
            Intent intent = new Intent(this, TueningActivity.class);
            startActivity(intent);
        } else if (id == R.id.relSupport) {
            Intent intent = new Intent(this, SupportActivity.class);
            startActivity(intent);
        } else if (id == R.id.relRecords) {
            Intent intent = new Intent(this, SettingRecordsActivity.class);
            startActivity(intent);
        } else if (id == R.id.relFeedBack) {
            Intent feedbackIntent = new Intent(this, Feedback.class);
            // With SINGLE_TOP, a Feedback screen already on top of the task is reused instead of a
            // second one being stacked.
            feedbackIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(feedbackIntent);
        } else if (id == R.id.relFAQ) {
            Intent intent = new Intent(this, FaqActivity.class);
            startActivity(intent);
        } else if (id == R.id.relAutoSync) {
            // the feature is for pro users only or those who use it for free for some time.
            if (preferences.isProVersion()) {
                startActivity(AutoSyncActivity.newIntent(getApplicationContext()));
            } else {
                // Recomputed on each tap, so a free pass that ran out since onCreate now reads
                // false and the lock dialog appears instead.
                refreshFreeTrials();
                if (preferences.useAutoSyncForFree()) {
                    startActivity(AutoSyncActivity.newIntent(getApplicationContext()));
                } else {
                    // show dialog watch reward ad or get pro.
                    showFeatureLockDialog("sync");
                }
            }
        } else if (id == R.id.relWifiTransfer) {
            // The wifi check reads the raw flag written by refreshFreeTrials, while the auto-sync
            // branch uses preferences.useAutoSyncForFree().
            if (preferences.isProVersion()) {
                startActivity(new Intent(this, WifiTransferActivity.class));
            } else {
                refreshFreeTrials();
                if (preferences.prefs.getBoolean("use_wifi_transfer_for_free",
                        false)) {
                    startActivity(new Intent(this, WifiTransferActivity.class));
                } else {
                    // show dialog to watch reward ad or get pro
                    showFeatureLockDialog("wifi");
                }
            }
        } else if (id == R.id.relUpgradeToPro) {
            // True, the default, opens the older paywall; false opens the alternative paywall
            // screen.
            if (useOldDesign) {
                startActivity(Qonversion_paywall_second.createStartIntent(this));
            } else {
                startActivity(Qonversion_paywall_ui_B.createIntent(this));
            }
        }
    }

    /**
     * For each of wifi transfer, auto sync and scheduled recording, a stored start time of 0 means
     * no free pass was ever started and gives false; otherwise the flag is true while less than
     * one day has passed. Example: a start 10 hours ago gives 36,000,000 < 86,400,000, so true; 25
     * hours ago gives 90,000,000, so false.
     */
    public final void refreshFreeTrials() {

        boolean isWifiValidForFree = (preferences.prefs.getLong("wifi_transfer_start_time_for_free",
                0) == 0) ?
                false :
                System.currentTimeMillis() - (preferences.prefs.getLong("wifi_transfer_start_time_for_free",
                        0))
                        < oneDayMillis;
        // The flag is stored under its own key, which the wifi branch of onClick reads back
        // directly.
        preferences.prefs.edit().putBoolean("use_wifi_transfer_for_free", isWifiValidForFree).apply();

        // Auto sync reads its start time through an AppSettings helper rather than a raw key, but
        // applies the same zero check and one-day window.
        boolean isAutoSyncValidForFree = (preferences.getAutoSyncStartTimeForFree() == 0) ?
                false :
                System.currentTimeMillis() - preferences.getAutoSyncStartTimeForFree() < oneDayMillis;
        preferences.prefs.edit().putBoolean("use_auto_sync_for_free", isAutoSyncValidForFree).apply();

        boolean isScheduleValidForFree = (preferences.prefs.getLong("schedule_recording_start_time_for_free",
                0) == 0) ?
                false :
                System.currentTimeMillis() - (preferences.prefs.getLong("schedule_recording_start_time_for_free",
                        0)) < oneDayMillis;
        preferences.prefs.edit().putBoolean("use_schedule_recording_for_free", isScheduleValidForFree).apply();
    }


    /**
     * Builds a dialog from a custom layout offering a rewarded ad or the paywall for the given
     * feature key.
     */
    public final void showFeatureLockDialog(String keyFeature) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.dialog_wifi_transfer_choice, null);

        // The "later" button has no listener; AlertDialog buttons close the dialog on their own.
        AlertDialog dialog = new AlertDialog.Builder(SettingsActivity.this)
                .setView(dialogView)
                .setPositiveButton(R.string.later, null)
                .show();

        TextView titleTv = dialogView.findViewById(R.id.titleText);
        TextView subTitleTv = dialogView.findViewById(R.id.subTitleText);
        // Keys match case-insensitively; a key other than these three leaves the layout's own
        // title and subtitle text.
        if (keyFeature.equalsIgnoreCase("sync")) {
            titleTv.setText(getResources().getString(R.string.auto_sync_to_cloud));
            subTitleTv.setText(getResources().getString(R.string.cloud_sync_recordings));
        } else if (keyFeature.equalsIgnoreCase("wifi")) {
            titleTv.setText(getResources().getString(R.string.wifi_transfer));
            subTitleTv.setText(getResources().getString(R.string.wireless_transfer_recordings));
        } else if (keyFeature.equalsIgnoreCase("schedule")) {
            titleTv.setText(getResources().getString(R.string.schedule_recordings));
            subTitleTv.setText(getResources().getString(R.string.schedule_recordings_message));

        }

        // The watch listener also gets the feature key, so this one dialog serves sync, wifi and
        // schedule.
        dialogView.findViewById(R.id.btnWatch).setOnClickListener(new RewardedAdClickListener
                (this, keyFeature, dialog));
        dialogView.findViewById(R.id.btnGetPro).setOnClickListener(new PaywallButtonClickListener
                (this, dialog));
    }

    public final void loadRewardedAd() {
        // Skips the request while an ad is already held; failure resets the field to null, so a
        // later call tries again.
        if (rewardedAd == null) {
            RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            SettingsActivity.this.rewardedAd = rewardedAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            SettingsActivity.this.rewardedAd = null;
                        }
                    });
        }
    }
}
