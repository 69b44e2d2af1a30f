/*
 * Plays records one at a time as the view of the shared playback controller. onCreate binds this
 * screen to the controller and posts a load task on the controller's executor, and the results
 * come back through the PlaybackView callbacks. setItems fills records, showRecordLoaded gives the
 * player the file and finds the record's place in the list, and hideLoading opens a record when
 * none is current. The previous and next buttons move one step through records, stopping playback
 * first and ignoring steps past either end. On finish the controller is released; otherwise it is
 * only unbound.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.callbacks.FinishIfEmptyRunnable;
import app.callbacks.FullScreenAdListener;
import app.callbacks.PlaybackSpeedChangeListener;
import app.ui.DateFormatter;
import app.ui.Utils;
import contract.LoadRecordCallback;
import contract.PlaybackControls;
import contract.PlaybackView;
import data.RecordInfo;
import recorder.LoadCurrentRecordTask;
import recorder.PlaybackController;
import storage.AppSettings;

/**
 * Plays the records of the list one at a time. It opens on the last record played ("active_record"), or on the first
 * of the list when there is none; the intent carries nothing.
 */
public class FullScreenPlayerActivity extends AppCompatActivity implements PlaybackView {
    /**
     * The same object as controller, exposed through its PlaybackControls interface.
     */
    public PlaybackControls playerPresenter;
    public View adContainer;
    /**
     * The list as last passed to setItems; index points into it.
     */
    public List<RecordInfo> records = new ArrayList<>();

    private PlaybackController controller;
    private AppSettings settings;
    private AdView adView;
    private TextView nameText;
    private TextView dateText;
    private TextView durationText;
    private TextView positionText;
    private SeekBar seekBar;
    private Button playButton;
    private ProgressBar progressBar;
    /**
     * Set by setRecordInfo and read only when the user lets go of the seek bar.
     */
    private long duration;
    /**
     * Position of the shown record in records; load sets it, and showRecordLoaded corrects it by
     * id.
     */
    private int index;
    /**
     * True while the user drags the bar, so updateProgress leaves the thumb under the finger.
     */
    private boolean tracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_player);
        nameText = findViewById(R.id.txt_name);
        dateText = findViewById(R.id.txt_date);
        durationText = findViewById(R.id.txt_duration);
        positionText = findViewById(R.id.txt_progress);
        seekBar = findViewById(R.id.seek_bar);
        playButton = findViewById(R.id.btn_play);
        progressBar = findViewById(R.id.progress);
        adContainer = findViewById(R.id.ad_container);
        settings = (AppSettings) VRApplication.services.getPreferences();
        controller = VRApplication.services.getPlaybackController();
        playerPresenter = controller;

        // The slide-down transition is set after finish, so it applies to this screen's exit.
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        });
        playButton.setOnClickListener(v -> {
            // The button toggles on the player's real state, not on its label.
            if (controller.player.isPlaying()) {
                controller.pause();
            } else {
                controller.play();
                // A new MediaPlayer plays at normal speed; the stored speed is applied once it runs.
                controller.setSpeed(settings.getPlaySpeed());
            }
        });
        // open ignores out-of-range positions, so at the first or last record these buttons do
        // nothing.
        findViewById(R.id.btn_prev).setOnClickListener(v -> open(index - 1));
        findViewById(R.id.btn_next).setOnClickListener(v -> open(index + 1));
        findViewById(R.id.btn_speed).setOnClickListener(v -> showSpeedDialog());
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            if (controller.currentRecord != null) {
                // Copied to a final local because the task runs later on the executor, when
                // currentRecord may hold something else.
                final long id = controller.currentRecord.id;
                // Stopped here so the player's stop reaches the views on this thread; the move runs in the background.
                controller.stop();
                controller.executor.postTask(() -> controller.delete(id, getApplicationContext()));
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                // The bar is per mille of the duration, which is in microseconds; seek takes milliseconds.
                controller.seek(bar.getProgress() * (duration / 1000) / 1000);
            }
        });

        // Only users without the pro version get a banner, and its events go to
        // FullScreenAdListener.
        if (!settings.isProVersion()) {
            adView = new AdView(this);
            adView.setAdUnitId(Utils.bannerAdUnitId);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new FullScreenAdListener(this));
            ((FrameLayout) adContainer).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        // The screen is bound before the load task is posted, so the task's results have a view to
        // reach.
        controller.bind(this);
        showProgress();
        // The task runs on the controller's executor, away from this thread; progress shows until
        // a callback hides it.
        controller.executor.postTask(new LoadCurrentRecordTask(controller));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // A finishing screen releases the controller; a screen destroyed for any other reason only
        // unbinds from it.
        if (isFinishing()) {
            controller.release();
        } else {
            controller.unbind();
        }
    }

    /**
     * Stops what plays and loads the record at position i of the list, playing it once loaded.
     */
    private void open(int i) {
        if (i >= 0 && i < records.size()) {
            // Playback stops before the new record loads, so the click in load starts the new
            // record rather than pausing the old one.
            controller.stop();
            load(i, true);
        }
    }

    private void load(int i, final boolean play) {
        // The index moves before the load result arrives, so it stays moved even if loading fails.
        index = i;
        controller.loadRecord(records.get(i).id, new LoadRecordCallback() {
            @Override
            public void onSuccess() {
                if (play) {
                    // Uses the play button's own handler, so the stored speed is applied as well;
                    // after the stop in open this takes the play branch.
                    playButton.performClick();
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure only a toast shows; the previous views stay as they were.
                showError(R.string.error_unable_to_read_sound_file);
            }
        });
    }

    private void showSpeedDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_playback_speed);
        RadioButton[] buttons = {dialog.findViewById(R.id.radioButtonSpeed1), dialog.findViewById(R.id.radioButtonSpeed2),
                dialog.findViewById(R.id.radioButtonSpeed3), dialog.findViewById(R.id.radioButtonSpeed4),
                dialog.findViewById(R.id.radioButtonSpeed5)};
        // 0.5x to 2.5x in steps of 0.5: the stored speed's button starts checked.
        int checked = Math.round(settings.getPlaySpeed() * 2) - 1;
        // Example: a stored speed of 1.5 gives round(3.0) - 1 = 2, the third button; 3.0 gives 5,
        // so no button starts checked.
        if (checked >= 0 && checked < buttons.length) {
            buttons[checked].setChecked(true);
        }
        ((RadioGroup) dialog.findViewById(R.id.radioGroupSpeed)).setOnCheckedChangeListener(
                new PlaybackSpeedChangeListener(this, buttons[0], buttons[1], buttons[2], buttons[3], buttons[4], dialog));
        // Changes are handled by PlaybackSpeedChangeListener, which gets all five buttons and the
        // dialog.
        dialog.show();
    }

    @Override
    public void clearRecord() {
        // The shown record is wiped before the list is read again.
        nameText.setText("");
        dateText.setText("");
        durationText.setText("");
        showStopped();
        // The list is read again; hideLoading then moves on to the record now at this place.
        showProgress();
        controller.executor.postTask(new LoadCurrentRecordTask(controller));
    }

    @Override
    public void showPreparing() {
        // Preparing uses the same spinner as loading.
        showProgress();
    }

    @Override
    public void showReady() {
        // Ready hides the spinner and offers play.
        hideProgress();
        playButton.setText(R.string.player_play);
    }

    @Override
    public void showPlaying() {
        hideProgress();
        playButton.setText(R.string.player_pause);
    }

    @Override
    public void showStopped() {
        playButton.setText(R.string.player_play);
        // Stopping puts both the bar and the position text back at zero.
        seekBar.setProgress(0);
        positionText.setText(DateFormatter.format(0));
    }

    @Override
    public void updateProgress(long position, int px, int progress) {
        // px is not used here; the text always follows, and the thumb follows only when the user
        // is not dragging.
        positionText.setText(DateFormatter.format(position));
        if (!tracking) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void setRecordInfo(String name, long duration) {
        // Only the name is shown; the duration is kept for seeking.
        this.duration = duration;
        nameText.setText(name);
    }

    @Override
    public void setDurationText(String date) {
        // The text is the record's duration.
        durationText.setText(date);
    }

    @Override
    public void showRecordLoaded() {
        RecordInfo record = controller.currentRecord;
        // created is taken as epoch milliseconds and shown in the app's date format.
        dateText.setText(DateFormatter.getDateFormat().format(new Date(record.created)));
        // Seek and speed start the player without giving it a file: it gets the loaded record's here.
        controller.player.setDataSource(record.path);
        // Every record is checked; with no id match, index keeps its last value.
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).id == record.id) {
                index = i;
            }
        }
    }

    @Override
    public void setItems(Object[] items) {
        // The old contents are replaced, and each item must be a RecordInfo or the cast throws
        // ClassCastException.
        records.clear();
        for (Object item : items) {
            records.add((RecordInfo) item);
        }
        // runOnUiThread runs this at once on the main thread, or posts it there from any other
        // thread.
        runOnUiThread(new FinishIfEmptyRunnable(this));
    }

    @Override
    public void setRecordId(int id) {
        // The player shows no list in which to mark the record being played.
    }

    @Override
    public void hideLoading() {
        hideProgress();
        // No last record (none yet, or it was just deleted): the record at the current place of the list opens.
        if (controller.currentRecord == null && !records.isEmpty()) {
            // Clamped to the list: with index 4 and a list now of four records, record 3, the new
            // last one, opens without playing.
            load(Math.min(index, records.size() - 1), false);
        }
    }

    @Override
    public void showProgress() {
        // Both loading and preparing share this spinner.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(int resId) {
        // Errors and messages both show as short toasts.
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
