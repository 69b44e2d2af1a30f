package formats;

public final class ThreeGpFormat extends AudioFormat {

    // AAC in a 3GP container; AMR has no encoder in the ffmpeg this runs with.
    private ThreeGpFormat() {
        super("aac");
    }

    /**
     * Built once, on first access to Holder, by class initialisation.
     */
    public static final class Holder {
        public static final ThreeGpFormat instance = new ThreeGpFormat();
    }
}
