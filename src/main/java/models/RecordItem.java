package models;

/**
 * One row of the records list: type 1 is a recording, 2 and 3 empty placeholders, 4 the footer
 * spacer. date is the creation time in epoch milliseconds; syncStatus is the record's sync value
 * (1 once uploaded). The format, duration, added time and amplitudes the row is built from are not
 * kept, since the list shows them only through the description.
 */
public final class RecordItem {
    /**
     * A long here, though RecordInfo ids are ints.
     */
    public long id;
    public int type;
    public String name;
    public String description;
    public long date;
    public String path;
    public boolean selected;
    /**
     * Copied from the record's sync value: -1 not for upload, 0 waiting, 1 uploaded.
     */
    public int syncStatus;

    /**
     * format, duration, added and amps are accepted but never stored.
     */
    public RecordItem(long id, int type, String name, String description, String format, long duration, long date,
                      long added, String path, boolean selected, int[] amps, int syncStatus) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.date = date;
        this.path = path;
        this.selected = selected;
        this.syncStatus = syncStatus;
    }
}
