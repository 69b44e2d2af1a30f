/*
 * Keeps the one Opus format, encoded through ffmpeg's libopus encoder.
 */
package formats;

public final class OpusFormat extends AudioFormat {

    private OpusFormat() {
        super("libopus");
    }

    public static final class Holder {
        public static final OpusFormat instance = new OpusFormat();
    }
}
