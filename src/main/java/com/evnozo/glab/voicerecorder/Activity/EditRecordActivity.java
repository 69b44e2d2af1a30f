package com.evnozo.glab.voicerecorder.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.File;

import app.callbacks.ClearDialogReferenceListener;
import app.callbacks.ConvertRecordingTask;
import app.callbacks.EditRecordBannerAdListener;
import app.callbacks.EditRecordCancelListener;
import app.callbacks.EditRecordPaywallClickListener;
import app.callbacks.EditRecordInterstitialLoadCallback;
import app.callbacks.MediaLoaderThread;
import app.callbacks.RecordSaveCallback;
import app.callbacks.RenameRecordingListener;
import app.callbacks.EditRecordRewardedAdClickListener;
import app.ui.DateFormatter;
import app.ui.FileNameFormatter;
import app.ui.FileUtils;
import app.ui.Utils;
import data.MediaDatabase;
import data.RecordInfo;
import ffmpeg.FFmpegRunner;
import ffmpeg.FfmpegCallback;
import storage.AppSettings;

/**
 * The editor of one recording (intent extra "record_id"): keeps the part between a start and an end second
 * (middleMode) or cuts that part out and joins the rest, saves the result as a new recording under a name,
 * and converts the recording to another format.
 */
public class EditRecordActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public AppSettings preferences;
    public FileUtils fileHelper;
    public RecordInfo recordItem;
    /**
     * true keeps the selected range, false cuts it out and joins the rest.
     */
    public boolean middleMode = true;
    public boolean rewardEarned;
    public boolean isActive;
    public boolean isFirstLoad;
    public boolean useOldDesign;
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public Dialog saveDialog;
    public int copyIndex = 1;
    public MediaPlayer mediaPlayer;
    public String pendingName;
    public TextView infoText;
    public Handler uiHandler;
    /**
     * All three are whole seconds. The trim listener keeps startTime at or below endTime.
     */
    public int totalSeconds;
    public int startTime;
    public int endTime;
    public int lastStartTime;
    public int lastEndTime;
    public View adContainer;

    private AdView adView;
    private TextView rangeText;
    private SeekBar startBar;
    private SeekBar endBar;
    private Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_record);
        VRApplication.logItemEvent("EditRecord", "OnScreenOpen");
        preferences = (AppSettings) VRApplication.services.getPreferences();
        fileHelper = new FileUtils();
        useOldDesign = preferences.prefs.getBoolean("design_old", false);
        uiHandler = new Handler(Looper.getMainLooper());
        // Without a record id the first record of the list is opened.
        MediaDatabase repository = VRApplication.services.createRepository();
        // The extra is read as a long and narrowed to int for the lookup.
        recordItem = getIntent().hasExtra("record_id") ? repository.getRecord((int) getIntent().getLongExtra("record_id", -1))
                : repository.getAllRecords().stream().findFirst().orElse(null);
        if (recordItem == null) {
            // The return keeps the rest of onCreate from using a missing record.
            finish();
            return;
        }

        infoText = findViewById(R.id.txt_info);
        rangeText = findViewById(R.id.txt_range);
        startBar = findViewById(R.id.seek_start);
        endBar = findViewById(R.id.seek_end);
        playButton = findViewById(R.id.btn_play);
        adContainer = findViewById(R.id.ad_container);
        ((TextView) findViewById(R.id.txt_name)).setText(FileNameFormatter.withoutExtension(recordItem.name));
        SeekBar.OnSeekBarChangeListener trimListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the user's moves change the selection; the start never passes the end, nor the end the start.
                if (!fromUser) {
                    return;
                }
                if (bar == startBar) {
                    // Example: with the end at 30, dragging the start to 40 leaves it at 30.
                    startTime = Math.min(progress, endTime);
                } else {
                    endTime = Math.max(progress, startTime);
                }
                updateProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        startBar.setOnSeekBarChangeListener(trimListener);
        endBar.setOnSeekBarChangeListener(trimListener);
        ((RadioGroup) findViewById(R.id.radio_mode)).setOnCheckedChangeListener((group, id) -> middleMode = id == R.id.radio_keep);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            resetTrim();
            updateProgress();
        });
        playButton.setOnClickListener(v -> {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setText(R.string.editor_play);
            } else {
                // seekTo takes milliseconds: a start at 12 s seeks to 12000.
                mediaPlayer.seekTo(startTime * 1000);
                mediaPlayer.start();
                playButton.setText(R.string.editor_pause);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // saveDialog is set while the dialog is shown, so another tap neither opens a second
            // one nor makes another file.
            if (saveDialog == null) {
                showSaveDialog();
            }
        });
        findViewById(R.id.btn_convert).setOnClickListener(v -> offerConversion());

        // Banner, interstitial and rewarded ads are loaded only for users without premium.
        if (!preferences.isProVersion()) {
            adView = new AdView(this);
            adView.setAdUnitId(Utils.bannerAdUnitId);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new EditRecordBannerAdListener(this));
            ((FrameLayout) adContainer).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            InterstitialAd.load(this, Utils.interstitialAdUnitId, new AdRequest.Builder().build(), new EditRecordInterstitialLoadCallback(this));
            loadRewardedAd();
        }

        // Cancelling the loading dialog closes the editor once the recording has loaded.
        isActive = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.editor_loading));
        progressDialog.setOnCancelListener(new EditRecordCancelListener(this));
        progressDialog.show();
        new MediaLoaderThread(this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isActive is true from the end of onCreate until here.
        isActive = false;
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Set to null so the play button's check ignores later taps.
            mediaPlayer = null;
        }
    }

    /**
     * The whole recording is selected again.
     */
    public void resetTrim() {
        startTime = 0;
        endTime = totalSeconds;
    }

    /**
     * Shows the selection on the bars and as text; lastStartTime and lastEndTime hold what is shown, -1 before the
     * first time.
     */
    public void updateProgress() {
        // The bars and the text are redrawn only when the selection has changed.
        if (startTime == lastStartTime && endTime == lastEndTime) {
            return;
        }
        lastStartTime = startTime;
        lastEndTime = endTime;
        // The maxima are set on every change because totalSeconds is known only after loading.
        startBar.setMax(totalSeconds);
        endBar.setMax(totalSeconds);
        startBar.setProgress(startTime);
        endBar.setProgress(endTime);
        // startTime × 1000L is worked out in long for the milliseconds the formatter takes.
        rangeText.setText(getString(R.string.editor_range, DateFormatter.format(startTime * 1000L), DateFormatter.format(endTime * 1000L)));
    }

    public void showResultDialog(Exception e, String message) {
        new AlertDialog.Builder(this).setTitle(message).setMessage(e.toString()).setCancelable(false)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> finish()).show();
    }

    /**
     * Asks for the name of the new recording, offering the first free "name_N" beside the original, whose empty file
     * is made at once; an empty name, or one another file there has, is refused and the dialog stays open.
     */
    public void showSaveDialog() {
        File dir = new File(recordItem.path).getParentFile();
        String extension = recordItem.path.substring(recordItem.path.lastIndexOf('.') + 1);
        String base = FileNameFormatter.withoutExtension(new File(recordItem.path).getName());
        int index = 1;
        // Example: for talk.m4a, with talk_1.m4a already present, the offered name is talk_2.
        while (new File(dir, base + "_" + index + "." + extension).exists()) {
            index++;
        }
        String name = base + "_" + index;
        File file = FileUtils.createFile(dir, name + "." + extension);
        // When the file cannot be made, no dialog opens and saveDialog stays null.
        if (file == null) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        EditText input = new EditText(this);
        input.setId(R.id.editText);
        input.setText(name);
        RenameRecordingListener listener = new RenameRecordingListener(this, input, name, file);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.editor_save_title).setView(input).setCancelable(false)
                .setPositiveButton(R.string.btn_ok, null)
                .setNegativeButton(R.string.editor_cancel, (d, which) -> file.delete()).show();
        saveDialog = dialog;
        dialog.setOnDismissListener(new ClearDialogReferenceListener(this));
        // The OK handler is set after show(), replacing the default, so a refused name keeps the
        // dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String typed = input.getText().toString().trim();
            // The offered name passes although its file now exists, since it was made above; the
            // names are compared ignoring case, so "Talk_2" also passes.
            if (typed.isEmpty() || !typed.equalsIgnoreCase(name) && new File(dir, typed + "." + extension).exists()) {
                Toast.makeText(this, R.string.error_rename, Toast.LENGTH_SHORT).show();
            } else {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    void showProgress(int message) {
        // Each call makes a new dialog, which cannot be cancelled, and progressDialog then points
        // at it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(message));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Writes the part between the start and the end second into file, then stores it as a new record.
     */
    public void saveTrimmedFile(File file) {
        showProgress(R.string.editor_saving);
        // -ss and -to are whole seconds here. -y lets ffmpeg overwrite the empty file the save
        // dialog made.
        FFmpegRunner.execute(new String[]{"-y", "-i", recordItem.path, "-ss", String.valueOf(startTime), "-to",
                String.valueOf(endTime), file.getAbsolutePath()}, new RecordSaveCallback(this, file));
    }

    /**
     * Writes the recording without the part between the start and the end second into outputFile: the part before
     * and the part after are made in the cache folder, then joined (MergeJob, ConcatTask, ConcatCallback).
     */
    public static void cutToFile(EditRecordActivity activity, File outputFile) {
        // This extension keeps its dot, for the cache file names.
        String extension = activity.recordItem.path.substring(activity.recordItem.path.lastIndexOf('.'));
        // The cache names are fixed, so each cut overwrites the parts of the one before.
        File firstPart = new File(activity.getCacheDir(), "part1" + extension);
        File secondPart = new File(activity.getCacheDir(), "part2" + extension);
        activity.showProgress(R.string.editor_saving);
        if (activity.startTime == 0) {
            // Nothing stands before the range: the part after it is the whole result.
            FFmpegRunner.execute(new String[]{"-y", "-i", activity.recordItem.path, "-ss", String.valueOf(activity.endTime),
                    outputFile.getAbsolutePath()}, new RecordSaveCallback(activity, outputFile));
            return;
        }
        // -to keeps everything up to the start of the range.
        FFmpegRunner.execute(new String[]{"-y", "-i", activity.recordItem.path, "-to", String.valueOf(activity.startTime),
                firstPart.getAbsolutePath()}, new MergeJob(activity, firstPart, secondPart, outputFile));
    }

    public void showAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * Converting is for premium users, or for a day after a rewarded ad; anyone else is offered the ad or the
     * paywall.
     */
    public void offerConversion() {
        // The free window is one day counted from the stored start time of the rewarded use.
        if (preferences.isProVersion() || System.currentTimeMillis() - preferences.getConvertFormatStartTimeForFree() < RecordsListActivity.oneDayMillis) {
            showConvertDialog();
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_convert_choice, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.list_later, null).show();
        view.findViewById(R.id.btnWatch).setOnClickListener(new EditRecordRewardedAdClickListener(this, dialog));
        view.findViewById(R.id.btnGetPro).setOnClickListener(new EditRecordPaywallClickListener(this, dialog));
    }

    /**
     * Asks for the format, bitrate and sample rate, then converts the recording beside its file.
     */
    public void showConvertDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_convert_format, null);
        Spinner format = view.findViewById(R.id.spinnerFormat);
        Spinner bitrate = view.findViewById(R.id.spinnerBitrate);
        Spinner sampleRate = view.findViewById(R.id.spinnerSampleRate);
        String name = FileNameFormatter.withoutExtension(new File(recordItem.path).getName());
        new AlertDialog.Builder(this).setTitle(R.string.list_convert).setView(view)
                .setPositiveButton(R.string.list_convert, (dialog, which) -> startConvertTask(this, recordItem.id, name,
                        format.getSelectedItem().toString(), bitrate.getSelectedItem().toString(), sampleRate.getSelectedItem().toString()))
                .setNegativeButton(R.string.list_cancel, null).show();
    }

    public static void startConvertTask(EditRecordActivity activity, int position, String name, String extension, String bitrate, String sampleRate) {
        // The task runs on the main thread, at once when called from there.
        activity.runOnUiThread(new ConvertRecordingTask(activity, name, extension, position, bitrate, sampleRate));
    }

    public void loadRewardedAd() {
        if (rewardedAd == null) {
            // No new ad is loaded while one is held.
            Utils.loadRewardedAd(this, ad -> rewardedAd = ad);
        }
    }

    /**
     * Callback of the run that makes the part before the cut; on success the part after it is made, and its
     * callback (ConcatTask) joins the two into outputFile.
     */
    public static final class MergeJob implements FfmpegCallback {
        public final EditRecordActivity activity;
        public final File firstPart;
        public final File secondPart;
        public final File outputFile;

        public MergeJob(EditRecordActivity activity, File firstPart, File secondPart, File outputFile) {
            this.activity = activity;
            this.firstPart = firstPart;
            this.secondPart = secondPart;
            this.outputFile = outputFile;
        }

        @Override
        public void onComplete(int result) {
            // Result 0 means the run succeeded; anything else stops the job before the part after
            // is made.
            if (result == 0) {
                // -ss without -to keeps everything from the end of the range to the end of the
                // file.
                FFmpegRunner.execute(new String[]{"-y", "-i", activity.recordItem.path, "-ss", String.valueOf(activity.endTime),
                        secondPart.getAbsolutePath()}, new ConcatTask(this));
            } else {
                // The failure is reported on the main thread.
                activity.runOnUiThread(new MergeErrorToastTask(this));
            }
        }
    }

    /**
     * The save job as DismissAndFinishTask and ShowErrorToastTask know it; saveTrimmedFile's run ends in
     * RecordSaveCallback, which also stores the record.
     */
    public static final class SaveJob {
        public final EditRecordActivity activity;

        public SaveJob(EditRecordActivity activity) {
            this.activity = activity;
        }
    }
}
