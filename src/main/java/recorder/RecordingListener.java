/*
 * Applies recorder events to the RecorderPresenter and its bound view. Start, pause, resume,
 * progress, error and cancel events update the view. A save either restarts recording when a
 * restart is pending, or stores the saved record, its duration and its scale in the presenter. The
 * presenter's pending flag links onPause and onSaveComplete, and each clears it once it has
 * handled it. Progress updates are posted to the main thread.
 */
package recorder;

import com.evnozo.glab.voicerecorder.VRApplication;

import app.ui.DateFormatter;
import app.ui.FileNameFormatter;
import app.ui.Utils;
import contract.RecordingCallback;
import contract.RecordingView;
import logging.AppLog;
import data.RecordInfo;
import errors.AppError;
import app.recorder.BaseView;

import java.io.File;

/**
 * Forwards recorder events to the RecorderPresenter's view; each callback checks the view because
 * it may be unbound.
 */
public final class RecordingListener implements RecordingCallback {
    public final RecorderPresenter recorder;

    public RecordingListener(RecorderPresenter recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onError(AppError error) {
        AppLog.logError(error);
        BaseView view = recorder.view;
        if (view != null) {
            view.showError(AppError.getErrorMessageRes(error));
            // The progress indicator is hidden along with the error message.
            recorder.view.hideProgress();
        }
    }

    @Override
    public final void onRecordingStarted(File file) {
        RecordingView recordingView = recorder.view;
        if (recordingView != null) {
            recordingView.showRecordingStarted();
            recorder.view.setRecording(true);
            recorder.view.setFileName(file.getName());
        }
    }

    @Override
    public final void onResume() {
        RecordingView recordingView = recorder.view;
        if (recordingView != null) {
            recordingView.showRecordingResumed();
        }
    }

    @Override
    public final void onPause() {
        RecordingView recordingView = recorder.view;
        if (recordingView != null) {
            recordingView.setRecording(false);
            recorder.view.showRecordingPaused();
        }
        // pending is cleared here only when a view is bound. Without one it stays set and is
        // handled by onSaveComplete.
        if (recorder.pending) {
            if (recorder.view != null) {
                recorder.view.hidePause();
                recorder.pending = false;
            }
        }
    }

    @Override
    public final void onSaveComplete(File file, final RecordInfo recordInfo) {
        if (recorder.pending) {
            // While pending, the saved record is not stored in the presenter. Recording restarts
            // with pendingId and the flag is cleared.
            recorder.restartRecording(true, recorder.pendingId);
            recorder.pending = false;
        } else {
            if (recorder.view != null && recorder.settings.isAskName()) {
                // The name is asked only with a bound view, as the view asks it.
                recorder.view.askRecordName(recordInfo.id, file);
            }
            // These presenter fields are set whether or not a view is bound, so
            // RecorderPlaybackListener works from the new record's duration and scale.
            recorder.currentRecord = recordInfo;
            recorder.durationMicros = recordInfo.duration;
            // durationMicros is in microseconds, so 90000000 gives 90.0 seconds for the scale.
            recorder.scaleFactor = VRApplication.computeScaleFactor(((float) recorder.durationMicros) / 1000000.0f);
            RecordingView recordingView = recorder.view;
            if (recordingView != null) {
                recordingView.setRecordInfo(recordInfo.name, recorder.durationMicros);
                recorder.view.setDurationText(DateFormatter.format(recorder.durationMicros / 1000));
                recorder.view.showPlayButton();
            }
        }
        // Runs after both branches and returns the view to idle after any save. recordInfo.name is
        // read here, so recordInfo must not be null.
        RecordingView recordingView = recorder.view;
        if (recordingView != null) {
            recordingView.setRecording(false);
            recorder.view.resetTimer();
            recorder.view.showIdle();
            recorder.view.setRecordName(FileNameFormatter.withoutExtension(recordInfo.name));
            recorder.view.hideProgress();
        }
    }

    @Override
    public final void onCancel() {
        RecordingView recordingView = recorder.view;
        if (recordingView != null) {
            recordingView.hideRecordingUi();
        }
        // The presenter is reset even when no view is bound.
        recorder.reset();
    }

    @Override
    public final void onRecordingUpdated(final long duration, final int amplitude, final File file) {
        // The update is posted to the main thread, and the view is read when the post runs, not
        // when the event arrives.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                final RecordingView recordingView = recorder.view;
                if (recordingView != null) {
                    recordingView.updateRecordingProgress(duration, amplitude, file);
                }
            }
        });
    }
}
