package formats;

/**
 * A recording file format: the ffmpeg audio encoder that turns the recorded WAV into it, or none
 * for WAV itself, which the recorder writes directly.
 */
public abstract class AudioFormat {
    /**
     * Null means the WAV is kept as recorded and no conversion runs.
     */
    public final String codec;

    protected AudioFormat(String codec) {
        this.codec = codec;
    }
}
