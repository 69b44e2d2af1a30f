/*
 * MediaPlayerWrapper sends onReady both after preparing and after a pause, and sends onStop only
 * on release.
 */
package playback;

import errors.AppError;

/**
 * Player events.
 */
public interface PlaybackCallback {
    void onPrepare();

    void onReady();

    void onPlay();

    void onCompletion();

    void onStop();

    void onError(AppError error);

    void onProgress(long position);
}
