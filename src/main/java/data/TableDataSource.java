package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * One table of AppDatabase. The connection is opened on first use and whenever it was closed, so
 * callers may check isOpen()/open() first but need not.
 */
public abstract class TableDataSource<T> {
    public final AppDatabase dbHelper;
    public final String tableName;
    /**
     * Null until first use and again after close().
     */
    public SQLiteDatabase database;

    protected TableDataSource(Context context, String tableName) {
        this.dbHelper = AppDatabase.getInstance(context);
        this.tableName = tableName;
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Closes the connection all tables share; the next use opens it again.
     */
    public void close() {
        // dbHelper is the shared AppDatabase instance, so this closes the connection for every
        // table.
        dbHelper.close();
        database = null;
    }

    /**
     * Rows are read from the database on every call and none are kept in memory, so there is
     * nothing to drop; stored rows stay.
     */
    public void clear() {
    }

    public SQLiteDatabase db() {
        // Reopens on demand, so every call below works after close().
        if (!isOpen()) {
            open();
        }
        return database;
    }

    public Cursor query(String sql, String... args) {
        // Each ? in sql is bound to the next argument, in order.
        return db().rawQuery(sql, args);
    }

    /**
     * Reads every row of the cursor and closes it.
     */
    public ArrayList<T> toRecords(Cursor cursor) {
        ArrayList<T> list = new ArrayList<>();
        // An empty cursor gives an empty list.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            list.add(fromCursor(cursor));
        }
        // The cursor is closed here, so callers must not read it afterwards.
        cursor.close();
        return list;
    }

    /**
     * Returns the stored row, with its id, or null when the insert failed.
     */
    public T insertRecord(T item) {
        long id = db().insert(tableName, null, toValues(item));
        // insert returns -1 on failure. The row is read back so the caller gets the stored values.
        // The cast to int wraps ids above the int range.
        return id < 0 ? null : getItem((int) id);
    }

    public T getItem(int id) {
        ArrayList<T> list = toRecords(query("SELECT * FROM " + tableName + " WHERE _id = ?", String.valueOf(id)));
        // Null when no row has this id.
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean updateItem(int id, T item) {
        // True only when at least one row changed.
        return db().update(tableName, toValues(item), "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public void deleteItem(int id) {
        // An id with no row deletes nothing and raises no error.
        db().delete(tableName, "_id = ?", new String[]{String.valueOf(id)});
    }

    protected abstract ContentValues toValues(T item);

    protected abstract T fromCursor(Cursor cursor);
}
