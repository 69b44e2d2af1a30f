/*
 * Reasons an on-screen view may cover an ad during measurement.
 */
package measurement;

public enum ObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
