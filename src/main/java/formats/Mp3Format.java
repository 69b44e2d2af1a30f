/*
 * Keeps the one MP3 format, encoded through ffmpeg's libmp3lame encoder.
 */
package formats;

public final class Mp3Format extends AudioFormat {

    private Mp3Format() {
        super("libmp3lame");
    }

    public static final class Holder {
        public static final Mp3Format instance = new Mp3Format();
    }
}
