package audio;

/**
 * The recording engine.
 */
public interface AudioEngine {
}
