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

/**
 * Runs on the executor: reads the page and the last-opened record in the background, then updates
 * the view on the main thread.
 */
public final class LoadCurrentRecordTask implements Runnable {
    public final PlaybackController controller;

    public LoadCurrentRecordTask(PlaybackController controller2) {
        controller = controller2;
    }

    @Override
    public final void run() {
        final List<RecordInfo> records = controller.records.getRecordsPage(((AppSettings) controller.state).getSelectedIndex(), ((AppSettings) controller.state).getPageSize());
        // The stored last id is narrowed to int; -1 (set when the current record is deleted) is
        // passed through unchanged.
        final RecordInfo record2 = controller.records.getRecord((int) controller.state.getActiveRecord());
        PlaybackController playbackController = controller;
        // Set before the post so playback calls see the record even if no view is bound.
        playbackController.currentRecord = record2;
        if (record2 != null) {
            // Duration is divided by 1000000 before scaling; the scale is left at its old value
            // when no record is found.
            playbackController.pixelsPerSecond = VRApplication.computeScaleFactor(((float) record2.duration) / 1000000.0f);
        }
        Utils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                PlaybackView playbackView = controller.view;
                if (playbackView != null) {
                    playbackView.setItems(CollectionUtils.toArray(records));
                    RecordInfo recordInfo = record2;
                    if (recordInfo != null) {
                        playbackView.setRecordInfo(recordInfo.name, recordInfo.duration);
                        playbackView.setDate(DateFormatter.format(recordInfo.duration / 1000));
                        FileNameFormatter.sanitize(recordInfo.name);
                        playbackView.showRecordLoaded();
                        // The id is pushed only when the player holds this session, so the list
                        // can mark the record being played.
                        if (controller.player.isPlaying() || ((MediaPlayerWrapper) controller.player).prepared) {
                            controller.view.setRecordId(recordInfo.id);
                        }
                        PlaybackController playbackController = controller;
                        MediaPlayerWrapper mediaPlayerWrapper = (MediaPlayerWrapper) playbackController.player;
                        if (mediaPlayerWrapper.prepared) {
                            // Same progress formula as the listener: duration is in µs, so a 90 s record
                            // gives 90000 (ms) and position 45000 ms gives 500 per mille; records under
                            // one millisecond are skipped.
                            long durationInSeconds = recordInfo.duration / 1000;
                            if (durationInSeconds > 0) {
                                long elapsedTime = ((MediaPlayerWrapper) playbackController.player).position;
                                playbackView.updateProgress(elapsedTime, Utils.scaleDuration(elapsedTime, Utils.dpToPx(controller.pixelsPerSecond)), (int) ((1000 * elapsedTime) / durationInSeconds));
                            }
                            playbackView.showPlaying();
                        }
                    }
                    // Runs whether or not a record was found, so the loading indicator never stays
                    // on.
                    playbackView.hideLoading();
                }
            }
        });
    }
}
