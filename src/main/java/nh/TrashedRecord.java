package nh;

/**
 * One row of the recycle bin: a trashed record and whether it is selected.
 */
public final class TrashedRecord {
    public long id;
    public String name;
    public String path;
    /**
     * Milliseconds, whereas RecordInfo.duration is microseconds: 2,500,000 µs is 2,500 ms.
     */
    public long durationMillis;
    public long createdAt;
    /**
     * Starts false; the constructor never sets it.
     */
    public boolean selected;

    public TrashedRecord(long id, String name, String path, long durationMillis, long createdAt) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.durationMillis = durationMillis;
        this.createdAt = createdAt;
    }
}
