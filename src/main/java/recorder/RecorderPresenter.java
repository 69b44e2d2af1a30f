package recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.recorder.BackgroundExecutor;
import app.ui.FileUtils;
import app.ui.Utils;
import audio.AudioEngine;
import contract.RecordingView;
import data.MediaDatabase;
import data.RecordInfo;
import data.TrashDataSource;
import errors.AppError;
import exceptions.StorageException;
import pipeline.ProcessingPipeline;
import playback.Player;
import storage.AppSettings;
import storage.RecordingStorage;
import storage.SettingsSource;

/**
 * Presenter of the home screen: records, plays the take back and renames it. A take is recorded
 * as WAV into the file RecordingStorage gives, and then handed to the processing pipeline, which
 * encodes it in the chosen format and stores it.
 */
public final class RecorderPresenter {
    public SettingsSource settings;
    public MediaDatabase database;
    public TrashDataSource trashDatabase;
    public RecordingView view;
    public boolean busy;
    public boolean pending;
    public boolean progressEnabled;
    public long pendingId;
    public RecordInfo currentRecord;
    public long durationMicros;
    public float scaleFactor;
    public final Player player;
    public final BackgroundExecutor taskQueue;
    public final Context context;
    public final RecordingStorage storage;
    public final AudioEngine engine;
    public final ProcessingPipeline pipeline;
    public final RecordingListener listener;
    public final RecorderPlaybackListener playbackListener;
    public File recordFile;
    public File wavFile;
    public CallStopListener callListener;

    public RecorderPresenter(Context context, MediaDatabase database, RecordingStorage storage, SettingsSource settings,
                            BackgroundExecutor taskQueue, AudioEngine engine, ProcessingPipeline pipeline, Player player) {
        this.context = context;
        this.database = database;
        this.trashDatabase = database.trashSource;
        this.storage = storage;
        this.settings = settings;
        this.taskQueue = taskQueue;
        this.engine = engine;
        this.pipeline = pipeline;
        this.player = player;
        listener = new RecordingListener(this);
        playbackListener = new RecorderPlaybackListener(this);
        player.addListener(playbackListener);
    }

    /**
     * progressEnabled is true exactly while a view is bound.
     */
    public final void bind(RecordingView view) {
        this.view = view;
        progressEnabled = true;
    }

    public final void unbind() {
        view = null;
        progressEnabled = false;
    }

    /**
     * The listener is removed before the player is released, so the onStop that release sends does
     * not reach this presenter.
     */
    public final void release() {
        unbind();
        player.removeListener(playbackListener);
        player.release();
    }

    /**
     * Refused with an error when the free space is under the minimum the settings ask for.
     */
    public final void startRecording() {
        // Checked before any file is created, so a refused take leaves nothing on disk.
        if (!storage.hasEnoughSpace(context)) {
            listener.onError(new AppError(8));
            return;
        }
        try {
            recordFile = storage.createRecordFile();
        } catch (StorageException e) {
            listener.onError(new AppError(1));
            return;
        }
        // Playback of an earlier take stops before recording starts.
        player.release();
        // The format is read per take, so a changed setting applies from the next take onward.
        pipeline.setFormat(VRApplication.services.getFormat());
        // Another format is recorded as WAV under the take's name in the cache, for the pipeline to encode.
        wavFile = recordFile.getName().endsWith(".wav") ? recordFile : new File(context.getCacheDir(), recordFile.getName());
        // For a WAV take the engine writes straight into recordFile, and the pipeline only
        // registers it.
        engine.startRecording(wavFile, settings, listener);
        // The call listener is registered only when recording really started, the setting is on
        // and READ_PHONE_STATE is granted; stopRecording unregisters it.
        if (engine.isRecording() && ((AppSettings) settings).prefs.getBoolean("stop_while_call", false)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            callListener = new CallStopListener(this);
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public final void pauseRecording() {
        engine.pauseRecording();
        listener.onPause();
    }

    public final void resumeRecording() {
        engine.resumeRecording();
        listener.onResume();
    }

    public final void stopRecording() {
        // Unregistered first, so a call during encoding cannot trigger a second stop.
        if (callListener != null) {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
            callListener = null;
        }
        if (view != null) {
            view.showProgress();
        }
        // The duration the engine returns goes into the record; the listener gets onSaveComplete
        // or onError.
        pipeline.process(wavFile, recordFile, engine.stopRecording(), listener);
    }

    /**
     * Starts the next take once the previous one is stored, when a restart is pending; nothing on
     * the home screen asks for one yet.
     */
    public final void restartRecording(boolean start, long pendingId) {
        if (start) {
            startRecording();
        }
    }

    public final void reset() {
        currentRecord = null;
        durationMicros = 0;
        pending = false;
    }

    /**
     * Plays the current take, or pauses it while it plays.
     */
    public final void play() {
        if (currentRecord != null) {
            // A press during playback pauses; otherwise the same path keeps the position, so
            // prepare() resumes the take.
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.setDataSource(currentRecord.path);
                player.prepare();
            }
        }
    }

    public final void stopPlayback() {
        player.release();
    }

    /**
     * On the loading thread, stores the recordings found on disk: the older folder's files
     * (QuickVoiceRecorder outside Music) move into the recordings folder, then the audio files of
     * the recordings folder not stored yet and those of its Trash folder are stored.
     */
    public final void loadRecords() {
        VRApplication.services.getLoadingThread().postTask(new Runnable() {
            @Override
            public void run() {
                File dir = storage.storageDir;
                // "/sdcard/Music/QuickVoiceRecorder" maps to "/sdcard/QuickVoiceRecorder"; a
                // folder without that part maps to itself, and nothing is moved.
                File oldDir = new File(dir.getAbsolutePath().replace("Music/QuickVoiceRecorder", "QuickVoiceRecorder"));
                for (File file : oldDir.equals(dir) ? new File[0] : audioFiles(oldDir)) {
                    // Each task runs inline on the loading thread, so every move finishes before
                    // the stored rows are read.
                    new ImportRecordTask(RecorderPresenter.this, file, -1).run();
                }
                List<RecordInfo> records = new ArrayList<>();
                // Fills records with the stored rows; their paths decide which files on disk are
                // new.
                new CopyRecordsTask(RecorderPresenter.this, records).run();
                Set<String> stored = new HashSet<>();
                for (RecordInfo record : records) {
                    stored.add(record.path);
                }
                // The take being recorded is stored by the pipeline once it is done.
                for (File file : audioFiles(dir)) {
                    if (!stored.contains(file.getAbsolutePath()) && !file.equals(recordFile)) {
                        new SanitizeRecordNameTask(RecorderPresenter.this, file, -1, false).run();
                    }
                }
                // Trash files are handed over without the stored-path check.
                for (File file : audioFiles(new File(dir, "Trash"))) {
                    new SanitizeRecordNameTask(RecorderPresenter.this, file, -1, true).run();
                }
            }
        });
    }

    /**
     * The files in dir whose name (less a ".del" suffix) gives an audio or video type; none when
     * dir cannot be listed.
     */
    private static File[] audioFiles(File dir) {
        File[] files = dir.listFiles(file -> {
            // Every ".del" in the name is removed: "take.mp3.del" reads as mp3, and so does
            // "take.del.mp3".
            String type = URLConnection.guessContentTypeFromName(file.getName().replace(".del", ""));
            return file.isFile() && type != null && (type.startsWith("audio") || type.startsWith("video"));
        });
        return files != null ? files : new File[0];
    }

    /**
     * Renames the record's file and row to name, keeping the extension; with notify the view shows
     * the new name.
     */
    public final void rename(final long id, final String name, final boolean notify) {
        if (view != null) {
            view.showProgress();
        }
        taskQueue.postTask(new Runnable() {
            @Override
            public void run() {
                final RecordInfo record = database.getRecord((int) id);
                final File file = new File(record.path);
                // Text after the last dot; a name without a dot yields the whole name.
                String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                File renamed = new File(file.getParentFile(), FileUtils.buildFileName(name, extension));
                // A name another recording has is refused; the row changes only when the file did.
                if (!renamed.exists()) {
                    storage.renameRecord(file.getName(), record.path, name, extension, context);
                }
                // Success is judged from the disk, not from renameRecord. Renaming to the current
                // name leaves the file in place and counts as failed.
                final boolean saved = renamed.exists() && !file.exists();
                if (saved) {
                    record.name = renamed.getName();
                    record.path = renamed.getAbsolutePath();
                    database.updateRecord(record);
                }
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The player still holds the old path, so it is released and the current
                        // take switches to the renamed row.
                        if (saved && currentRecord != null && currentRecord.id == id) {
                            player.release();
                            currentRecord = record;
                        }
                        // The view may have been unbound while the rename ran.
                        if (view != null) {
                            view.hideProgress();
                            if (!saved) {
                                view.showError(R.string.error_rename);
                            } else if (notify) {
                                view.setRecordName(name);
                            }
                        }
                    }
                });
            }
        });
    }
}
