/*
 * The home screen binds itself as the RecordingView of the shared recorder presenter and turns
 * button taps into presenter calls. The presenter reports back through the view callbacks, which
 * switch the buttons, the timer, the name texts and the visualizer. Recording starts only with the
 * microphone permission, which is asked for first when missing; a stopped take leads to a name
 * dialog with tag boxes. Users without the pro version get a banner that loads only once consent
 * allows ads. The subscription status is checked on every create.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chibde.visualizer.LineBarVisualizer;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.setting_screen.SettingsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.qonversion.android.sdk.Qonversion;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.AdInitCallback;
import app.callbacks.DismissDialogRunnable;
import app.callbacks.HomeBannerAdListener;
import app.callbacks.ResetRecordAnimationRunnable;
import app.callbacks.AnimateToRecordsListRunnable;
import app.callbacks.KeyboardHideDismissListener;
import app.callbacks.RenameSaveClickListener;
import app.callbacks.SubscriptionStatusCallback;
import app.sync.cloud.CloudSyncManager;
import app.ui.DateFormatter;
import app.ui.FileNameFormatter;
import app.ui.FileUtils;
import app.ui.Utils;
import consent.ConsentInfo;
import consent.ConsentManager;
import contract.RecordingView;
import model.Tag;
import recorder.RecorderPresenter;
import storage.AppSettings;

/**
 * The home screen: records, pauses, resumes and stops a take, asks its name, plays it back, and
 * leads on to the records list. Users who have not paid see a banner once consent allows ads.
 */
public class HomePageRecordActivity extends AppCompatActivity implements RecordingView, View.OnClickListener {
    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    /**
     * Shared static view: set in onCreate, read by updateRecordingProgress, and set to null in
     * onDestroy.
     */
    public static LineBarVisualizer visualizer;
    /**
     * Set only for users without the pro version, before ads are requested.
     */
    public static ConsentInfo consentInformation;

    public final String className = "HomePageRecordActivity";
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Set by askRecordName; its cancel button and the dismissal on destroy close it.
     */
    public Dialog saveNameDialog;
    public AppSettings preferences;
    public RecorderPresenter recordingPresenter;
    public TextView nameText;
    public TextView timerText;
    public TextView recordNameText;
    public TextView durationText;
    public View recordButton;
    public Button pauseButton;
    public Button stopButton;
    public Button playButton;
    public View progressBar;
    public View recordAnimView;
    public View recordsListButton;
    public View adContainer;
    public AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        preferences = (AppSettings) VRApplication.services.getPreferences();
        nameText = findViewById(R.id.nameText);
        timerText = findViewById(R.id.timerText);
        recordNameText = findViewById(R.id.recordNameText);
        durationText = findViewById(R.id.durationText);
        recordButton = findViewById(R.id.recordButton);
        pauseButton = findViewById(R.id.pauseButton);
        stopButton = findViewById(R.id.stopButton);
        playButton = findViewById(R.id.playButton);
        progressBar = findViewById(R.id.progressBar);
        recordAnimView = findViewById(R.id.recordAnimView);
        recordsListButton = findViewById(R.id.recordsListButton);
        adContainer = findViewById(R.id.adContainer);
        visualizer = findViewById(R.id.visualizer);
        visualizer.setColor(getColor(R.color.colorAccent));
        // The visualizer is drawn in the accent color with a density of 50.
        visualizer.setDensity(50);
        // One listener serves all six buttons; onClick tells them apart by view id.
        for (View view : new View[]{recordButton, pauseButton, stopButton, playButton, recordsListButton, findViewById(R.id.settingsButton)}) {
            view.setOnClickListener(this);
        }
        recordingPresenter = VRApplication.services.getRecorderPresenter();
        // Bound before any ad or subscription work, so the presenter's callbacks reach this screen
        // from the start.
        recordingPresenter.bind(this);

        // Ads apply only to users without the pro version.
        if (!preferences.isProVersion()) {
            adView = new AdView(this);
            adView.setAdUnitId(Utils.bannerAdUnitId);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new HomeBannerAdListener(this));
            ((ViewGroup) adContainer).addView(adView);
            consentInformation = ConsentManager.getConsentInformation(this);
            // The consent form's outcome goes to AdInitCallback.
            ConsentManager.loadAndShowConsentFormIfRequired(this, new AdInitCallback(this));
            // With consent already given, the banner loads at once; otherwise nothing is requested
            // here.
            if (consentInformation.canRequestAds()) {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
        // The entitlement check is repeated on each create, and its result goes to
        // SubscriptionStatusCallback.
        Qonversion.getSharedInstance().checkEntitlements(new SubscriptionStatusCallback(this));
    }

    /**
     * With storage access, the recordings put in the folders by hand or by an older version join
     * the store.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // From API 33 (TIRAMISU) audio files need READ_MEDIA_AUDIO; older releases use
        // READ_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Runs on each start, so the records are read again every time the screen comes back,
            // but only with read access.
            recordingPresenter.loadRecords();
        }
    }

    @Override
    protected void onDestroy() {
        // Any open dialog is closed before the presenter lets go of this view.
        runOnUiThread(new DismissDialogRunnable(this));
        recordingPresenter.unbind();
        if (adView != null) {
            adView.destroy();
        }
        // Cleared so the static field no longer holds this screen's view.
        visualizer = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.recordButton) {
            // Without the permission the system is asked, and onRequestPermissionsResult starts
            // the take if it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                recordingPresenter.startRecording();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
        } else if (id == R.id.pauseButton) {
            // One button pauses or resumes, depending on the engine's real state.
            if (recordingPresenter.engine.isPaused()) {
                recordingPresenter.resumeRecording();
            } else {
                recordingPresenter.pauseRecording();
            }
        } else if (id == R.id.stopButton) {
            // Pause and stop disappear before the presenter stops the take, so neither can be
            // pressed again during the stop.
            hidePause();
            stopButton.setVisibility(View.GONE);
            recordingPresenter.stopRecording();
        } else if (id == R.id.playButton) {
            recordingPresenter.play();
        } else if (id == R.id.recordsListButton) {
            startActivity(new Intent(this, RecordsListActivity.class));
        } else if (id == R.id.settingsButton) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty result means the request was cancelled and is handled like a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordingPresenter.startRecording();
            } else {
                new PermissionDeniedHandler(this).show();
            }
        }
    }

    /**
     * After the name is saved the timer starts from zero, and recording waits until the
     * record-to-list animation has run.
     */
    public static void resetAfterSave(HomePageRecordActivity activity) {
        activity.timerText.setText(DateFormatter.format(0));
        // Enabled again by showIdle.
        activity.recordButton.setEnabled(false);
    }

    /**
     * The saved take pops up as a dot, then flies into the records list button (animateRecordView).
     */
    public static void animateToRecordsButton(HomePageRecordActivity activity, View view, View target) {
        // Starts at half size and grows to full in 300 ms, then AnimateToRecordsListRunnable runs.
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(new AnimateToRecordsListRunnable(activity));
    }

    public static void animateRecordView(HomePageRecordActivity activity, View view, View target) {
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationOnScreen(from);
        target.getLocationOnScreen(to);
        // Offset plus half the size difference aligns the centers. Example: a 40 px view at x 100
        // and a 60 px target at x 300 move by 200 + 10 = 210, putting the center at 330, the
        // target's center; it also shrinks to 0.2 over 500 ms.
        view.animate().translationX(to[0] - from[0] + (target.getWidth() - view.getWidth()) / 2f)
                .translationY(to[1] - from[1] + (target.getHeight() - view.getHeight()) / 2f)
                .scaleX(0.2f).scaleY(0.2f).setDuration(500).withEndAction(new ResetRecordAnimationRunnable(activity));
    }

    /**
     * Cloud upload of new takes is not part of this screen yet.
     */
    public void autoSyncIfNeeded() {
        // The manager uploads what is not synced yet, as the auto-sync settings allow.
        new CloudSyncManager(getApplicationContext());
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(int resId) {
        // Errors stay on screen longer than messages.
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadFinished() {
        // Only hides the spinner; the records are not shown on this screen.
        hideProgress();
    }

    @Override
    public void showRecordingStarted() {
        // While a take runs, record is disabled, play is hidden, and pause and stop appear, with
        // pause set to its pause label.
        recordButton.setEnabled(false);
        playButton.setVisibility(View.GONE);
        pauseButton.setText(R.string.home_pause);
        pauseButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRecording(boolean recording) {
        // The screen is kept on only while recording and when the setting allows it; any other
        // call clears the flag.
        if (recording && preferences.isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void setFileName(String name) {
        nameText.setText(name);
    }

    @Override
    public void showRecordingResumed() {
        pauseButton.setText(R.string.home_pause);
    }

    @Override
    public void showRecordingPaused() {
        pauseButton.setText(R.string.home_resume);
    }

    @Override
    public void hidePause() {
        pauseButton.setVisibility(View.GONE);
    }

    @Override
    public void stopRecording() {
        // Goes through the stop button's handler, so the buttons change just as they do on a tap.
        onClick(stopButton);
    }

    @Override
    public void askRecordName(long id, File file) {
        View view = getLayoutInflater().inflate(R.layout.dialog_for_ask_name, null);
        final EditText editText = view.findViewById(R.id.editText);
        // The field starts with the file name without its extension.
        String name = FileNameFormatter.withoutExtension(file.getName());
        editText.setText(name);
        List<Tag> tags = recordingPresenter.database.getTags();
        ViewGroup tagList = view.findViewById(R.id.chip_cloud);
        for (final Tag tag : tags) {
            CheckBox box = new CheckBox(this);
            box.setText(tag.name);
            // The choice is kept on the shared Tag object, the same one passed to
            // RenameSaveClickListener.
            box.setOnCheckedChangeListener((button, checked) -> tag.selected = checked);
            tagList.addView(box);
        }
        // The tag heading is shown only when tags exist.
        view.findViewById(R.id.textViewTagTitle).setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
        saveNameDialog = new AlertDialog.Builder(this).setView(view).create();
        saveNameDialog.setOnDismissListener(new KeyboardHideDismissListener(this));
        final RenameSaveClickListener saveListener = new RenameSaveClickListener(this, tags, id, editText, name);
        // Text after the last dot, for example "m4a" from "take.m4a"; a name without a dot gives
        // the whole name.
        final String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        view.findViewById(R.id.textViewSave).setOnClickListener(v -> {
            String typed = editText.getText().toString();
            // A blank name marks the field with an error and keeps the dialog open.
            if (typed.trim().isEmpty()) {
                editText.setError(getString(R.string.blank_error));
            } else if (!typed.equalsIgnoreCase(name) && new File(file.getParentFile(), FileUtils.buildFileName(typed, extension)).exists()) {
                // A different name that already has a file is refused; the same name in any letter
                // case is allowed, since that file is the take itself.
                showError(R.string.error_rename);
            } else {
                // Saving happens only after both checks pass.
                saveListener.onClick(v);
            }
        });
        // Cancel only closes the dialog; the dismiss listener runs as for any other close.
        view.findViewById(R.id.textViewCancel).setOnClickListener(v -> saveNameDialog.dismiss());
        saveNameDialog.show();
    }

    @Override
    public void setRecordInfo(String name, long duration) {
        // The name is shown without its extension; the duration is not used here.
        recordNameText.setText(FileNameFormatter.withoutExtension(name));
    }

    @Override
    public void setDurationText(String duration) {
        durationText.setText(duration);
    }

    @Override
    public void showPlayButton() {
        playButton.setText(R.string.home_play);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetTimer() {
        timerText.setText(DateFormatter.format(0));
    }

    @Override
    public void showIdle() {
        // Back to idle: record enabled, with pause and stop hidden.
        recordButton.setEnabled(true);
        pauseButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
    }

    @Override
    public void hideRecordingUi() {
        // Idle state with the timer back at zero.
        showIdle();
        resetTimer();
    }

    /**
     * Stops the take when it reaches the auto-stop minutes, if the settings switch that on.
     */
    @Override
    public void updateRecordingProgress(long duration, int amplitude, File file) {
        // duration is in milliseconds, and each sample also feeds the visualizer.
        timerText.setText(DateFormatter.format(duration));
        visualizer.addAmplitude(amplitude);
        // The conditions short-circuit, so the minutes are parsed only when the switch is on and a
        // take runs; "5" gives 300000 ms, and non-numeric text throws NumberFormatException.
        if (preferences.isAutoStopSwitch() && recordingPresenter.engine.isRecording()
                && duration >= Long.parseLong(preferences.getAutoStopMin()) * 60000) {
            // Stops exactly as a tap on the stop button would.
            onClick(stopButton);
        }
    }

    @Override
    public void setRecordName(String name) {
        recordNameText.setText(name);
    }

    @Override
    public void showPlaybackPaused() {
        playButton.setText(R.string.home_play);
    }

    @Override
    public void showPlaybackStarted() {
        playButton.setText(R.string.home_pause);
    }

    @Override
    public void showPlaybackStopped() {
        playButton.setText(R.string.home_play);
    }

    @Override
    public void updateProgress(long position, int px, int progress) {
        // During playback the timer shows the position, so the progress values are not used.
        timerText.setText(DateFormatter.format(position));
    }

    /**
     * Without the microphone permission, offers the app's page in the system settings.
     */
    public static final class PermissionDeniedHandler {
        /**
         * The screen on which the dialog is built.
         */
        public final HomePageRecordActivity activity;

        public PermissionDeniedHandler(HomePageRecordActivity activity) {
            this.activity = activity;
        }

        public void show() {
            // The negative button only closes the dialog; the positive one goes to
            // HomePageSettingsClickHandler.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.home_permission_title)
                    .setMessage(R.string.home_permission_message)
                    .setPositiveButton(R.string.home_open_settings, new HomePageSettingsClickHandler(this))
                    .setNegativeButton(R.string.home_cancel, null)
                    .show();
        }
    }
}
