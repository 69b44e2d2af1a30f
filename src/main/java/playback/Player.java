package playback;

/**
 * Plays one audio file at a time.
 */
public interface Player {
    void addListener(PlaybackCallback callback);

    void removeListener(PlaybackCallback callback);

    void setDataSource(String path);

    /**
     * Starts playback, or resumes it when already prepared.
     */
    void prepare();

    void pause();

    void seekTo(long position);

    boolean isPlaying();

    void release();
}
