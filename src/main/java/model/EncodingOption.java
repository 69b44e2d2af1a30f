package model;

/**
 * One row of a settings choice list: the label shown and the value stored (format, bitrate or
 * sample rate).
 */
public final class EncodingOption {
    public final String label;
    /**
     * Kept as text even for numeric bitrates and sample rates.
     */
    public final String value;

    public EncodingOption(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
