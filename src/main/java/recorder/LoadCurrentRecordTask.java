/*
 * Refreshes the playback screen from storage. It reads the selected page of records and the active
 * record, stores that record and its scale in the controller, then fills the bound view on the
 * main thread. The view gets the list and, when the record exists, its name, duration text and
 * playback state. The settings must be an AppSettings for the page lookup.
 */
package recorder;

import com.evnozo.glab.voicerecorder.VRApplication;

import app.ui.DateFormatter;
import app.ui.FileNameFormatter;
import app.ui.Utils;
import collection.CollectionUtils;
import playback.MediaPlayerWrapper;
import contract.PlaybackView;
import storage.AppSettings;
import data.RecordInfo;

import java.util.List;

public final class LoadCurrentRecordTask implements Runnable {
    public final PlaybackController controller;

    public LoadCurrentRecordTask(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Both database reads finish on the task's thread before any view work is posted.
        final List<RecordInfo> records = controller.database.getRecordsPage(((AppSettings) controller.settings).getSelectedIndex(), ((AppSettings) controller.settings).getPageSize());
        // The active record id is kept as a long and cast to int for the lookup. A missing record
        // gives null and leaves pixelsPerSecond unchanged.
        final RecordInfo record = controller.database.getRecord((int) controller.settings.getActiveRecord());
        controller.currentRecord = record;
        if (record != null) {
            // duration is in microseconds, so 90000000 passes 90.0 seconds to the scale
            // computation.
            controller.pixelsPerSecond = VRApplication.computeScaleFactor(((float) record.duration) / 1000000.0f);
        }
        Utils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                PlaybackView playbackView = controller.view;
                if (playbackView != null) {
                    playbackView.setItems(CollectionUtils.toArray(records));
                    if (record != null) {
                        playbackView.setRecordInfo(record.name, record.duration);
                        // The formatter gets milliseconds, so 90000000 µs becomes 90000.
                        playbackView.setDurationText(DateFormatter.format(record.duration / 1000));
                        FileNameFormatter.withoutExtension(record.name);
                        playbackView.showRecordLoaded();
                        // The record id reaches the view only while the player is playing or
                        // already prepared. The player must be a MediaPlayerWrapper for the cast.
                        if (controller.player.isPlaying() || ((MediaPlayerWrapper) controller.player).prepared) {
                            controller.view.setRecordId(record.id);
                        }
                        MediaPlayerWrapper mediaPlayerWrapper = (MediaPlayerWrapper) controller.player;
                        if (mediaPlayerWrapper.prepared) {
                            // Same progress formula as the listener: duration is in µs, so a 90 s record
                            // gives 90000 (ms) and position 45000 ms gives 500 per mille; records under
                            // one millisecond are skipped.
                            long durationMillis = record.duration / 1000;
                            if (durationMillis > 0) {
                                long elapsedTime = mediaPlayerWrapper.position;
                                playbackView.updateProgress(elapsedTime, Utils.scaleDuration(elapsedTime, Utils.dpToPx(controller.pixelsPerSecond)), (int) ((1000 * elapsedTime) / durationMillis));
                            }
                            // A prepared player is shown as playing even when the record is too
                            // short for a progress update.
                            playbackView.showPlaying();
                        }
                    }
                    // Loading is hidden whether or not a record was found, as long as a view is
                    // bound.
                    playbackView.hideLoading();
                }
            }
        });
    }
}
