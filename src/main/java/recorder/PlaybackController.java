/*
 * Drives playback of one stored record for a playback view. loadRecord reads the record on the
 * background executor and keeps it as currentRecord with its pixelsPerSecond scale. play and seek
 * hand that record's path to the Player. delete removes a record through the database and reports
 * the result on the main thread with a trash or delete task. bind and unbind attach the view and
 * register a single PlaybackListener, which forwards player events back to the view. Several
 * methods cast the player to MediaPlayerWrapper.
 */
package recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.evnozo.glab.voicerecorder.VRApplication;

import app.ui.DateFormatter;
import app.ui.FileNameFormatter;
import app.ui.Utils;
import playback.MediaPlayerWrapper;
import playback.Player;
import contract.LoadRecordCallback;
import contract.PlaybackControls;
import contract.PlaybackView;
import logging.AppLog;
import storage.SettingsSource;
import data.MediaDatabase;
import data.RecordInfo;
import app.recorder.BackgroundExecutor;
import app.recorder.BaseView;

import java.util.Objects;

public final class PlaybackController implements PlaybackControls {
    public final BackgroundExecutor executor;
    /**
     * Read by PlaybackListener to gate progress updates; it starts as true.
     */
    public boolean active;
    /**
     * Set by loadRecord and LoadCurrentRecordTask, and cleared by the trash or delete task when
     * the ids match. play, seek and the speed change do nothing while it is null.
     */
    public RecordInfo currentRecord;
    public final Player player;

    public final SettingsSource preferences;
    /**
     * Progress scale: 25.0 by default and again after the current record is deleted, otherwise
     * computed from the record's length in seconds.
     */
    public float pixelsPerSecond;
    public final SettingsSource settings;

    /**
     * Created on the first bind and reused, so unbind removes the same instance that was added.
     */
    public PlaybackListener listener;

    public final MediaDatabase database;

    /**
     * Null while unbound, so callers check it before each use.
     */
    public PlaybackView view;

    public PlaybackController(MediaDatabase mediaDatabase, SettingsSource preferencesStore, BackgroundExecutor backgroundExecutor, Player player, SettingsSource settingsSource) {
        database = mediaDatabase;
        preferences = preferencesStore;
        executor = backgroundExecutor;
        this.player = player;
        listener = null;
        settings = settingsSource;
        pixelsPerSecond = 25.0f;
        active = true;
    }

    public final void bind(BaseView boundView) {
        view = (PlaybackView) boundView;
        // The listener is created once and added on every bind.
        if (listener == null) {
            listener = new PlaybackListener(this);
        }
        player.addListener(listener);
        // A view bound during playback is put into the ready state at once, instead of waiting for
        // the next player event.
        if (player.isPlaying()) {
            PlaybackView playbackView = view;
            if (playbackView != null) {
                playbackView.showReady();
            }
        }
    }

    public final void unbind() {
        // Without a view the listener is not removed.
        if (view != null) {
            player.removeListener(listener);
            view = null;
        }
    }

    public final void release() {
        if (view != null) {
            unbind();
        }
        player.release();
    }

    public final void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public final void stop() {
        player.release();
    }

    public final void play() {
        if (currentRecord != null) {
            // The data source is set only while the player is not playing, and prepare is called
            // in both cases.
            if (!player.isPlaying()) {
                player.setDataSource(currentRecord.path);
            }
            player.prepare();
        }
    }

    public final void seek(long position) {
        if (currentRecord != null) {
            if (!player.isPlaying()) {
                player.prepare();
            }
            player.seekTo(position);
        }
    }

    public final void delete(final long id, Context context) {
        // currentRecord is captured before the delete. The player is released only when that same
        // record is being deleted.
        RecordInfo recordInfo = currentRecord;
        if (recordInfo != null && recordInfo.id == id) {
            player.release();
        }
        // True means the record went to the trash, which selects MoveToTrashTask. False selects
        // DeleteRecordTask, which takes the id cast to int.
        boolean trashed = database.deleteRecord(id, context);
        if (recordInfo != null && recordInfo.id == id) {
            // Deleting the current record resets the saved active record to -1 and the scale to
            // its default.
            settings.setActiveRecord(-1L);
            pixelsPerSecond = 25.0f;
        }
        Utils.runOnMainThread(trashed ? new MoveToTrashTask(this, id, recordInfo) : new DeleteRecordTask(this, (int) id, recordInfo));
    }

    public final void setSpeed(float speed) {
        // The speed is saved even when no record is loaded.
        settings.setPlaySpeed(speed);
        if (currentRecord != null) {
            if (!player.isPlaying()) {
                player.prepare();
            }
            MediaPlayerWrapper mediaPlayerWrapper = (MediaPlayerWrapper) player;
            Objects.requireNonNull(mediaPlayerWrapper);
            try {
                MediaPlayer mediaPlayer = mediaPlayerWrapper.mediaPlayer;
                // The new speed is applied only while the underlying MediaPlayer is playing. An
                // IllegalStateException from the player is logged instead of thrown.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    PlaybackParams playbackParams = mediaPlayerWrapper.mediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(speed);
                    mediaPlayerWrapper.mediaPlayer.setPlaybackParams(playbackParams);
                }
            } catch (IllegalStateException e) {
                AppLog.warn(e, "Player is not initialized!");
            }
        }
    }

    public final void loadRecord(final long id, final LoadRecordCallback callback) {
        // A negative id is ignored entirely: no setting change, no task and no callback.
        if (id >= 0) {
            // The active record is saved at once, before the background read finishes.
            settings.setActiveRecord(id);
            executor.postTask(new Runnable() {
                @Override
                public final void run() {
                    final RecordInfo record = database.getRecord((int) id);
                    currentRecord = record;
                    if (record != null) {
                        // duration is in microseconds, so 90000000 gives 90.0 seconds to the scale
                        // computation.
                        pixelsPerSecond = VRApplication.computeScaleFactor(((float) record.duration) / 1000000.0f);
                        Utils.runOnMainThread(new Runnable() {
                            @Override
                            public final void run() {
                                PlaybackView playbackView = view;
                                if (playbackView != null) {
                                    playbackView.setRecordInfo(record.name, record.duration);
                                    playbackView.setDurationText(DateFormatter.format(record.duration / 1000));
                                    FileNameFormatter.withoutExtension(record.name);
                                    playbackView.showRecordLoaded();
                                    // onSuccess runs only when a view is bound. With no view the
                                    // callback gets neither call.
                                    callback.onSuccess();
                                }
                            }
                        });
                        return;
                    }
                    // Reached only when getRecord returns null, and by then currentRecord has
                    // already been set to null.
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onError(new Exception("Record is NULL!"));
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns the playback position in milliseconds.
     */
    public final long getPosition() {
        return ((MediaPlayerWrapper) player).position;
    }
}
