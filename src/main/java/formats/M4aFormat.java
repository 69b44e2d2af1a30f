/*
 * Keeps the one M4A format, encoded by ffmpeg's built-in aac encoder.
 */
package formats;

public final class M4aFormat extends AudioFormat {

    private M4aFormat() {
        super("aac");
    }

    public static final class Holder {
        public static final M4aFormat instance = new M4aFormat();
    }
}
