package recorder;

import playback.PlaybackCallback;
import contract.PlaybackView;
import logging.AppLog;
import data.RecordInfo;
import errors.AppError;
import app.recorder.BaseView;

import app.ui.Utils;

/**
 * Forwards player events to the controller's current view; every callback reads controller.view
 * afresh, so events arriving after unbind() are dropped.
 */
public final class PlaybackListener implements PlaybackCallback {
    public final PlaybackController controller;

    public PlaybackListener(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPrepare() {
        AppLog.debug("onPreparePlay");
        PlaybackView playbackView = controller.view;
        if (playbackView != null) {
            playbackView.showPreparing();
        }
    }

    @Override
    public final void onReady() {
        PlaybackView playbackView = controller.view;
        if (playbackView != null) {
            playbackView.showReady();
        }
    }

    @Override
    public final void onPlay() {
        PlaybackView playbackView = controller.view;
        if (playbackView != null) {
            playbackView.showPlaying();
        }
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onStop() {
        PlaybackView playbackView = controller.view;
        if (playbackView != null) {
            playbackView.showStopped();
        }
    }

    /**
     * Logs the error even when no view is bound, so failures with the screen detached still reach
     * the log.
     */
    @Override
    public final void onError(final AppError error) {
        AppLog.logError(error);
        BaseView view = controller.view;
        if (view != null) {
            view.showError(AppError.getErrorMessageRes(error));
        }
    }

    /**
     * The position arrives off the main thread; the view check here only avoids posting, and is
     * repeated inside because the view can be unbound before the post runs.
     */
    @Override
    public final void onProgress(final long position) {
        PlaybackController playbackController = controller;
        if (playbackController.view != null && playbackController.active) {
            Utils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    RecordInfo recordInfo = controller.currentRecord;
                    final PlaybackView playbackView = controller.view;
                    if (playbackView != null && recordInfo != null) {
                        // duration is in µs and position in ms: a 90 s record gives 90000 and position = 45000 gives
                        // 500 per mille; the zero check skips records shorter than one millisecond,
                        // which would divide by zero.
                        long durationMillis = recordInfo.duration / 1000;
                        if (durationMillis > 0) {
                            playbackView.updateProgress(position, Utils.scaleDuration(position, Utils.dpToPx(controller.pixelsPerSecond)), (int) ((1000 * position) / durationMillis));
                        }
                    }
                }
            });
        }
    }
}
