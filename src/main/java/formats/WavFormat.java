/*
 * Keeps the one WAV format, whose null codec makes the pipeline skip ffmpeg.
 */
package formats;

public final class WavFormat extends AudioFormat {

    private WavFormat() {
        super(null);
    }

    public static final class Holder {
        public static final WavFormat instance = new WavFormat();
    }
}
