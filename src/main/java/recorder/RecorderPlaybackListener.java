package recorder;

import app.ui.DateFormatter;
import app.ui.Utils;
import playback.MediaPlayerWrapper;
import playback.PlaybackCallback;
import contract.RecordingView;
import logging.AppLog;
import data.RecordInfo;
import errors.AppError;
import app.recorder.BaseView;

/**
 * Player events for the recorder screen; progress is scaled with the recorder's own durationMs and
 * scaleFactor.
 */
public final class RecorderPlaybackListener implements PlaybackCallback {
    public final RecorderPresenter recorder;

    public RecorderPlaybackListener(RecorderPresenter recorderController) {
        recorder = recorderController;
    }

    @Override
    public final void onPrepare() {
        RecorderPresenter renameController = recorder;
        RecordInfo currentRecord = renameController.currentRecord;
        if (currentRecord != null && renameController.view != null) {
            renameController.view.setRecordName(currentRecord.name);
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
        RecorderPresenter renameController = recorder;
        if (renameController.view != null) {
            ((MediaPlayerWrapper) renameController.player).seekTo(0L);
            recorder.view.showPlaybackStopped();
            RecorderPresenter renameController2 = recorder;
            renameController2.view.setDate(DateFormatter.format(renameController2.durationMs / 1000));
        }
    }

    @Override
    public final void onError(AppError th) {
        AppLog.logError(th);
        BaseView view = recorder.view;
        if (view != null) {
            view.showError(AppError.getErrorMessageRes(th));
        }
    }

    @Override
    public final void onProgress(final long j) {
        RecorderPresenter renameController = recorder;
        // progressEnabled lets the recorder mute progress without unbinding.
        if (renameController.view != null && renameController.progressEnabled) {
            Utils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    final RecordingView recordingView = recorder.view;
                    if (recordingView != null) {
                        // Example: durationMs 90000 gives 90, and j = 45000 gives 500000; records
                        // under one second are skipped to avoid dividing by zero.
                        long durationInSeconds = recorder.durationMs / 1000;
                        if (durationInSeconds > 0) {
                            long elapsedTime = j;
                            recordingView.updateProgress(elapsedTime, Utils.scaleDuration(elapsedTime, Utils.dpToPx(recorder.scaleFactor)), (int) ((j * 1000) / durationInSeconds));
                        }
                    }
                }
            });
        }
    }
}
