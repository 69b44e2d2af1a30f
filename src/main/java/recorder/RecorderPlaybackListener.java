/*
 * Turns player events into updates on the RecorderPresenter's recording view. Each handler reads
 * the presenter's view when it runs and does nothing without one, except that onError still logs.
 * Stopping rewinds the player and restores the full duration text. Progress is posted to the main
 * thread only while progressEnabled is set.
 */
package recorder;

import app.ui.DateFormatter;
import app.ui.Utils;
import playback.PlaybackCallback;
import contract.RecordingView;
import logging.AppLog;
import data.RecordInfo;
import errors.AppError;
import app.recorder.BaseView;

/**
 * Player events for the recorder screen; progress is scaled with the recorder's own durationMicros and
 * scaleFactor.
 */
public final class RecorderPlaybackListener implements PlaybackCallback {
    public final RecorderPresenter recorder;

    public RecorderPlaybackListener(RecorderPresenter recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onPrepare() {
        // The name comes from currentRecord, so nothing is shown before a record has been saved
        // into the presenter.
        RecordInfo currentRecord = recorder.currentRecord;
        if (currentRecord != null && recorder.view != null) {
            recorder.view.setRecordName(currentRecord.name);
        }
    }

    @Override
    public final void onReady() {
        RecordingView recordingView = recorder.view;
        if (recordingView != null) {
            recordingView.showPlaybackPaused();
        }
    }

    @Override
    public final void onPlay() {
        RecordingView recordingView = recorder.view;
        if (recordingView != null) {
            recordingView.showPlaybackStarted();
        }
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onStop() {
        if (recorder.view != null) {
            // The seek to 0 happens only with a bound view. A stop while unbound skips it.
            recorder.player.seekTo(0L);
            recorder.view.showPlaybackStopped();
            // The text returns to the whole record's length in milliseconds, so durationMicros
            // 90000000 gives 90000.
            recorder.view.setDurationText(DateFormatter.format(recorder.durationMicros / 1000));
        }
    }

    @Override
    public final void onError(AppError error) {
        AppLog.logError(error);
        BaseView view = recorder.view;
        if (view != null) {
            view.showError(AppError.getErrorMessageRes(error));
        }
    }

    @Override
    public final void onProgress(final long position) {
        // This check only avoids a needless post. The Runnable reads the view again because it can
        // change before the Runnable runs.
        if (recorder.view != null && recorder.progressEnabled) {
            Utils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    final RecordingView recordingView = recorder.view;
                    if (recordingView != null) {
                        // Example: durationMicros 90000000 gives 90000, and position = 45000 gives 500; records
                        // under one millisecond are skipped to avoid dividing by zero.
                        long durationMillis = recorder.durationMicros / 1000;
                        if (durationMillis > 0) {
                            recordingView.updateProgress(position, Utils.scaleDuration(position, Utils.dpToPx(recorder.scaleFactor)), (int) ((position * 1000) / durationMillis));
                        }
                    }
                }
            });
        }
    }
}
