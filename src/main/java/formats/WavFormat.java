package formats;

public final class WavFormat extends AudioFormat {

    public static final class Holder {
        public static final WavFormat instance = new WavFormat();
    }
}
