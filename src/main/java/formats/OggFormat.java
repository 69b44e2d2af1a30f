package formats;

public final class OggFormat extends AudioFormat {

    public static final class Holder {
        public static final OggFormat instance = new OggFormat();
    }
}
