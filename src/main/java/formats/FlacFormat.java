package formats;

public final class FlacFormat extends AudioFormat {

    public static final class Holder {
        public static final FlacFormat instance = new FlacFormat();
    }
}
