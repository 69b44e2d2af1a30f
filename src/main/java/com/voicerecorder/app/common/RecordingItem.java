package com.voicerecorder.app.common;

/**
 * One recording of RecordingActivitySelf's list: its path and name, display texts for duration, size and date, and
 * the raw values the list sorts by.
 */
public class RecordingItem {
    public String uri;
    public String name;
    public String duration;
    public String size;
    public String modified;
    /**
     * Raw values kept beside the display strings so that sorting uses numbers, not text. They are
     * boxed and may be null.
     */
    public Long sizeBytes;
    public Long lastModifiedMillis;
    public Long durationMillis;
    /**
     * Mutable, unlike the display fields' role; it tracks the row's selection.
     */
    public boolean selected;

    public RecordingItem(String uri, String name, String duration, String size, String modified, Long sizeBytes,
                         Long lastModifiedMillis, Long durationMillis, boolean selected) {
        this.uri = uri;
        this.name = name;
        this.duration = duration;
        this.size = size;
        this.modified = modified;
        this.sizeBytes = sizeBytes;
        this.lastModifiedMillis = lastModifiedMillis;
        this.durationMillis = durationMillis;
        this.selected = selected;
    }
}
