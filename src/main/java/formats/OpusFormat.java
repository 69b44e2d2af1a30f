package formats;

public final class OpusFormat extends AudioFormat {

    public static final class Holder {
        public static final OpusFormat instance = new OpusFormat();
    }
}
