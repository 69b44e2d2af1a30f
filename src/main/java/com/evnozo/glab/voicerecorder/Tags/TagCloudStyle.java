package com.evnozo.glab.voicerecorder.Tags;

/**
 * How a tag cloud lays out its tags.
 */
public final class TagCloudStyle {

    /**
     * LEFT is the only alignment; showTags always applies Gravity.LEFT.
     */
    public enum TagAlignment {
        LEFT
    }
}
