/*
 * Wraps one MediaPlayer at a time behind the Player interface and passes its life cycle on to
 * PlaybackCallback listeners. prepared, position and dataSource are the shared state.
 * setDataSource swaps the file, prepare builds and starts a player or restarts a paused one, and
 * release tears it down, resets position to zero and sends onStop. A main-looper Handler
 * reschedules progressTask while the player runs, so progress reports arrive on the main thread.
 */
package playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import errors.AppError;

/**
 * Plays a file with android.media.MediaPlayer. prepare() starts playback, or resumes it after pause(); the position in
 * milliseconds is reported to the listeners every 50 ms while playing.
 */
public final class MediaPlayerWrapper implements Player {
    private static final long PROGRESS_INTERVAL = 50;

    public MediaPlayer mediaPlayer;
    public boolean prepared;
    public long position;
    public String dataSource;

    private final List<PlaybackCallback> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops rescheduling itself as soon as the player is gone or not playing, so pausing or
     * finishing ends the loop.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                position = mediaPlayer.getCurrentPosition();
                // Iterates over a copy so that a listener may add or remove listeners from inside
                // its callback.
                for (PlaybackCallback listener : new ArrayList<>(listeners)) {
                    listener.onProgress(position);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    public void addListener(PlaybackCallback callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    @Override
    public void removeListener(PlaybackCallback callback) {
        listeners.remove(callback);
    }

    @Override
    public void setDataSource(String path) {
        // Changing the file while one is loaded releases the old player; the same path keeps it,
        // so play can resume where it paused.
        if (prepared && !path.equals(dataSource)) {
            release();
        }
        dataSource = path;
    }

    @Override
    public void prepare() {
        try {
            if (!prepared) {
                for (PlaybackCallback listener : new ArrayList<>(listeners)) {
                    listener.onPrepare();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.setOnCompletionListener(player -> {
                    for (PlaybackCallback listener : new ArrayList<>(listeners)) {
                        listener.onCompletion();
                    }
                    // Finishing releases the player, so onStop follows onCompletion and the next
                    // prepare starts from position 0.
                    release();
                });
                mediaPlayer.prepare();
                prepared = true;
                for (PlaybackCallback listener : new ArrayList<>(listeners)) {
                    listener.onReady();
                }
                // Resumes from the stored position: for example, seekTo(12000) before preparing
                // starts playback at 12000 ms.
                mediaPlayer.seekTo((int) position);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            // A failure before prepared is set, in setDataSource or prepare, gives code 5 (data
            // source). A later failure, in seekTo or start, gives code 4 (player init).
            int code = prepared ? 4 : 5;
            release();
            for (PlaybackCallback listener : new ArrayList<>(listeners)) {
                listener.onError(new AppError(code));
            }
            return;
        }
        for (PlaybackCallback listener : new ArrayList<>(listeners)) {
            listener.onPlay();
        }
        // Removing the task first keeps a second prepare from running two progress loops.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            position = mediaPlayer.getCurrentPosition();
            handler.removeCallbacks(progressTask);
            for (PlaybackCallback listener : new ArrayList<>(listeners)) {
                listener.onReady();
            }
        }
    }

    @Override
    public void seekTo(long position) {
        this.position = position;
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        }
        for (PlaybackCallback listener : new ArrayList<>(listeners)) {
            listener.onProgress(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        boolean wasPrepared = prepared;
        prepared = false;
        position = 0;
        // Releasing an idle wrapper sends no onStop.
        if (wasPrepared) {
            for (PlaybackCallback listener : new ArrayList<>(listeners)) {
                listener.onStop();
            }
        }
    }
}
