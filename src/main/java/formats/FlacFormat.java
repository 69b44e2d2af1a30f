/*
 * Keeps the one FLAC format, whose codec names ffmpeg's flac encoder.
 */
package formats;

public final class FlacFormat extends AudioFormat {

    private FlacFormat() {
        super("flac");
    }

    public static final class Holder {
        public static final FlacFormat instance = new FlacFormat();
    }
}
