/*
 * The calls the player logic makes on the full-screen player view. They cover state changes from
 * preparing through ready and playing to stopped, progress as a position, a pixel offset and a
 * progress value, record details, and the list of records.
 */
package contract;

import app.recorder.BaseView;

/**
 * The full-screen player's view.
 */
public interface PlaybackView extends BaseView {
    void clearRecord();

    void showPreparing();

    void showReady();

    void showPlaying();

    void showStopped();

    void updateProgress(long position, int px, int progress);

    void setRecordInfo(String name, long duration);

    void setDurationText(String duration);

    void showRecordLoaded();

    void setItems(Object[] records);

    void setRecordId(int id);

    void hideLoading();
}
