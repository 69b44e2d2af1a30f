package contract;

import app.recorder.RecordingService2;

/**
 * The home screen, as its presenter sees it.
 */
public interface RecordingView extends RecordingService2 {
    void onLoadFinished();
}
