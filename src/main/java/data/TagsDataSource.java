/*
 * Maps the tags table to Tag objects with an id, a name and a position; MediaDatabase lists them
 * sorted by position.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import model.Tag;

/**
 * The tags table, in the order the user arranged them (position).
 */
public final class TagsDataSource extends TableDataSource<Tag> {
    public static volatile TagsDataSource instance;

    public TagsDataSource(Context context) {
        super(context, AppDatabase.TAGS);
    }

    @Override
    protected ContentValues toValues(Tag tag) {
        // The id is left out, so inserts take SQLite's AUTOINCREMENT id, and updates pick the row
        // by the id passed to updateItem.
        ContentValues values = new ContentValues();
        values.put("name", tag.name);
        values.put("position", tag.position);
        return values;
    }

    @Override
    protected Tag fromCursor(Cursor c) {
        return new Tag(c.getInt(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("name")),
                c.getInt(c.getColumnIndexOrThrow("position")));
    }
}
