package audio;

import java.io.File;

import contract.RecordingCallback;
import storage.SettingsSource;

/**
 * The recording engine: records the microphone into a WAV file, one take at a time.
 */
public interface AudioEngine {
    void startRecording(File file, SettingsSource settings, RecordingCallback callback);

    /**
     * Pausing drops the microphone's sound until resume, so the take carries on in the same file.
     */
    void pauseRecording();

    void resumeRecording();

    /**
     * Ends the take once its file is complete, and returns its length in microseconds.
     */
    long stopRecording();

    boolean isRecording();

    boolean isPaused();
}
