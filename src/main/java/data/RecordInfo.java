package data;

/**
 * One recording as a row of the records or trash table. duration is in microseconds; created,
 * added and removed are epoch milliseconds, removed staying 0 outside the trash. sync is -1 when
 * the record is not to be uploaded, 0 while it waits for upload and 1 once uploaded.
 */
public final class RecordInfo {
    /**
     * Replaced on insert by RecordsDataSource with an id unused in both the records and the trash
     * table.
     */
    public int id;
    public String name;
    public long duration;
    public long created;
    public long added;
    public long removed;
    public String path;
    public boolean bookmarked;
    public boolean waveformProcessed;
    /**
     * Stored as a blob of 4 big-endian bytes per value, so 100 amplitudes take 400 bytes.
     */
    public int[] amps;
    public int sync;

    public RecordInfo(int id, String name, long duration, long created, long added, long removed, String path,
                      boolean bookmarked, boolean waveformProcessed, int[] amps, int sync) {
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.created = created;
        this.added = added;
        this.removed = removed;
        this.path = path;
        this.bookmarked = bookmarked;
        this.waveformProcessed = waveformProcessed;
        // The caller's array is kept, not copied, so later changes to it show here.
        this.amps = amps;
        this.sync = sync;
    }
}
