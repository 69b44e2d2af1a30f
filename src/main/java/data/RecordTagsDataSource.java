/*
 * Maps the record_tags link table to int pairs of {record id, tag id}, each linking one recording
 * to one tag. The row's own _id is neither written nor read, so SQLite assigns it.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * The links that mark recordings with tags; a row is {record id, tag id}.
 */
public final class RecordTagsDataSource extends TableDataSource<int[]> {
    public static volatile RecordTagsDataSource instance;

    public RecordTagsDataSource(Context context) {
        super(context, AppDatabase.RECORD_TAGS);
    }

    @Override
    protected ContentValues toValues(int[] link) {
        ContentValues values = new ContentValues();
        // Index 0 must hold the record id and index 1 the tag id.
        values.put("_id_record", link[0]);
        values.put("_id_tag", link[1]);
        return values;
    }

    @Override
    protected int[] fromCursor(Cursor c) {
        return new int[]{c.getInt(c.getColumnIndexOrThrow("_id_record")), c.getInt(c.getColumnIndexOrThrow("_id_tag"))};
    }
}
