package contract;

import java.io.File;

import data.RecordInfo;
import errors.AppError;

/**
 * Events of a recording: the take starts into its file (onRecordingStarted, the previous take
 * being done with), pauses (onPause), resumes, reports its length in ms and its sound level, is saved
 * in its format and registered, is cancelled, or fails.
 */
public interface RecordingCallback {
    void onError(AppError error);

    void onRecordingStarted(File file);

    void onResume();

    void onPause();

    /**
     * Receives both the saved file and the record registered for it.
     */
    void onSaveComplete(File file, RecordInfo record);

    void onCancel();

    void onRecordingUpdated(long duration, int amplitude, File file);
}
