package contract;

/**
 * The player presenter, as the full-screen player sees it.
 */
public interface PlaybackControls {
}
