package formats;

public final class ThreeGpFormat extends AudioFormat {

    public static final class Holder {
        public static final ThreeGpFormat instance = new ThreeGpFormat();
    }
}
