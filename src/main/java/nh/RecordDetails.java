package nh;

/**
 * The details of one record as the details dialog shows them: duration in seconds, size in bytes,
 * created in epoch milliseconds.
 */
public final class RecordDetails {
    public final String name;
    public final String format;
    /**
     * Seconds, whereas RecordInfo.duration is microseconds: 90,000,000 µs becomes 90.
     */
    public final long duration;
    /**
     * Bytes.
     */
    public final long size;
    public final String location;
    /**
     * Epoch milliseconds.
     */
    public final long created;

    public RecordDetails(String name, String format, long duration, long size, String location, long created) {
        this.name = name;
        this.format = format;
        this.duration = duration;
        this.size = size;
        this.location = location;
        this.created = created;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getLocation() {
        return location;
    }

    public long getCreated() {
        return created;
    }
}
