package formats;

/**
 * A recording file format.
 */
public abstract class AudioFormat {
}
