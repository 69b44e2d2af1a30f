/*
 * Reads and writes RecordInfo rows for the records table, and, through the protected constructor,
 * for any table of the same shape such as the trash. Inserts take their id from the highest id
 * across both tables. The amplitude array is stored as a blob of big-endian 4-byte ints.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.nio.ByteBuffer;

/**
 * The records table; TrashDataSource is the same table shape for the trash.
 */
public class RecordsDataSource extends TableDataSource<RecordInfo> {
    public static volatile RecordsDataSource instance;

    /**
     * Lazily creates the single records-table instance with double-checked locking on the volatile
     * field; later calls return it and ignore the context.
     */
    public static RecordsDataSource getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordsDataSource.class) {
                if (instance == null) {
                    instance = new RecordsDataSource(context, AppDatabase.RECORDS);
                }
            }
        }
        return instance;
    }

    protected RecordsDataSource(Context context, String tableName) {
        super(context, tableName);
    }

    /**
     * The id passed in is replaced by one unused in both the records and the trash table, so a
     * record can move between them keeping its id.
     */
    @Override
    public RecordInfo insertRecord(RecordInfo record) {
        Cursor cursor = query("SELECT MAX(_id) FROM (SELECT _id FROM " + AppDatabase.RECORDS
                + " UNION ALL SELECT _id FROM " + AppDatabase.TRASH + ")");
        cursor.moveToFirst();
        // MAX over no rows gives NULL, which getInt reads as 0, so the first record gets id 1.
        // With ids 3 and 7 in use, 7 being in the trash, the next record gets 8.
        record.id = cursor.getInt(0) + 1;
        cursor.close();
        return super.insertRecord(record);
    }

    /**
     * Returns the id of the row holding this path, or -1.
     */
    public int findId(String path) {
        Cursor cursor = query("SELECT _id FROM " + tableName + " WHERE path = ?", path);
        // A path stored in several rows yields the first row the query returns.
        int id = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        return id;
    }

    public void deleteByPath(String path) {
        db().delete(tableName, "path = ?", new String[]{path});
    }

    @Override
    protected ContentValues toValues(RecordInfo record) {
        ContentValues values = new ContentValues();
        values.put("_id", record.id);
        values.put("name", record.name);
        values.put("duration", record.duration);
        values.put("created", record.created);
        values.put("added", record.added);
        values.put("removed", record.removed);
        values.put("path", record.path);
        // Booleans are stored as SQLite integers 1 and 0, and fromCursor reads any non-zero value
        // back as true.
        values.put("bookmark", record.bookmarked);
        values.put("waveform_processed", record.waveformProcessed);
        // Each amplitude takes 4 bytes in ByteBuffer's default big-endian order, so {1, 256}
        // becomes 00 00 00 01 00 00 01 00.
        ByteBuffer amps = ByteBuffer.allocate(record.amps.length * 4);
        amps.asIntBuffer().put(record.amps);
        values.put("amps", amps.array());
        values.put("sync", record.sync);
        return values;
    }

    @Override
    protected RecordInfo fromCursor(Cursor c) {
        byte[] bytes = c.getBlob(c.getColumnIndexOrThrow("amps"));
        // Trailing bytes beyond a multiple of 4 are dropped; a 9-byte blob gives 2 amplitudes.
        int[] amps = new int[bytes.length / 4];
        ByteBuffer.wrap(bytes).asIntBuffer().get(amps);
        return new RecordInfo(c.getInt(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("name")),
                c.getLong(c.getColumnIndexOrThrow("duration")), c.getLong(c.getColumnIndexOrThrow("created")),
                c.getLong(c.getColumnIndexOrThrow("added")), c.getLong(c.getColumnIndexOrThrow("removed")),
                c.getString(c.getColumnIndexOrThrow("path")), c.getInt(c.getColumnIndexOrThrow("bookmark")) != 0,
                c.getInt(c.getColumnIndexOrThrow("waveform_processed")) != 0, amps,
                c.getInt(c.getColumnIndexOrThrow("sync")));
    }
}
