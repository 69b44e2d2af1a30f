package contract;

import app.recorder.BaseView;

import java.io.File;

/**
 * The home screen, as its presenter sees it.
 */
public interface RecordingView extends BaseView {
    void onLoadFinished();

    /**
     * A take is being recorded.
     */
    void showRecordingStarted();

    /**
     * Whether a take is running; the screen stays on meanwhile if the settings say so.
     */
    void setRecording(boolean recording);

    void setFileName(String name);

    void showRecordingResumed();

    /**
     * The take is paused.
     */
    void showRecordingPaused();

    void hidePause();

    /**
     * Stops the take as the Stop button does.
     */
    void stopRecording();

    /**
     * Asks for the name of the saved take.
     */
    void askRecordName(long id, File file);

    void setRecordInfo(String name, long duration);

    void setDurationText(String duration);

    /**
     * The saved take can be played.
     */
    void showPlayButton();

    void resetTimer();

    void showIdle();

    void hideRecordingUi();

    /**
     * Takes the same arguments as RecordingCallback.onRecordingUpdated: the length in ms, the
     * sound level and the file.
     */
    void updateRecordingProgress(long duration, int amplitude, File file);

    void setRecordName(String name);

    void showPlaybackPaused();

    void showPlaybackStarted();

    void showPlaybackStopped();

    /**
     * Takes the same arguments as PlaybackView.updateProgress.
     */
    void updateProgress(long position, int px, int progress);
}
