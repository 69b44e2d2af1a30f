/*
 * Keeps the one Ogg format, encoded through ffmpeg's libvorbis encoder.
 */
package formats;

public final class OggFormat extends AudioFormat {

    private OggFormat() {
        super("libvorbis");
    }

    public static final class Holder {
        public static final OggFormat instance = new OggFormat();
    }
}
