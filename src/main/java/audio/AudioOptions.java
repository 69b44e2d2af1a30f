package audio;

/**
 * The recording options as the settings screens show them and as they are stored: bitrates and
 * sample rates as text, the channel count, and the file naming format ("record" 0, "date" 1,
 * "timestamp" 2).
 */
public final class AudioOptions {
    private static final String[] NAME_FORMATS = {"record", "date", "timestamp"};

    public static String bitRateValue(int bitrate) {
        return String.valueOf(bitrate);
    }

    public static String sampleRateValue(int sampleRate) {
        return String.valueOf(sampleRate);
    }

    /**
     * Text that is not an integer throws NumberFormatException.
     */
    public static int parseBitrate(String value) {
        return Integer.parseInt(value);
    }

    public static int parseSampleRate(String value) {
        return Integer.parseInt(value);
    }

    /**
     * The channel count for "stereo" (2) or "mono" (1).
     */
    public static int channelCount(String channels) {
        // Anything but exactly "stereo" (case matters) gives 1; null throws.
        return channels.equals("stereo") ? 2 : 1;
    }

    public static String getNameFormat(int mode) {
        // A mode outside 0..2 throws ArrayIndexOutOfBoundsException.
        return NAME_FORMATS[mode];
    }

    /**
     * An unknown format gives mode 0.
     */
    public static int getNameFormatMode(String format) {
        for (int mode = 0; mode < NAME_FORMATS.length; mode++) {
            // The match ignores case, so "Date" gives 1.
            if (NAME_FORMATS[mode].equalsIgnoreCase(format)) {
                return mode;
            }
        }
        return 0;
    }
}
