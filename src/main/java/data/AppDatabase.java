package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database: recordings, the trash, tags and the links between recordings and
 * tags. Every data source shares its connection.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    public static final String RECORDS = "records";
    public static final String TRASH = "trash";
    public static final String TAGS = "tags";
    public static final String RECORD_TAGS = "record_tags";

    /**
     * volatile together with the double check in getInstance means only one instance is built, and
     * other threads see it fully constructed.
     */
    public static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton holds no reference to an
                    // Activity.
                    instance = new AppDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AppDatabase(Context context) {
        super(context, "records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Records keep their id when they move to the trash and back, so both tables take ids from
        // RecordsDataSource rather than from AUTOINCREMENT.
        for (String table : new String[]{RECORDS, TRASH}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, name TEXT, duration INTEGER,"
                    + " created INTEGER, added INTEGER, removed INTEGER, path TEXT, bookmark INTEGER,"
                    + " waveform_processed INTEGER, amps BLOB, sync INTEGER)");
        }
        // The tags and link tables use AUTOINCREMENT, so ids of deleted rows are never reused
        // there.
        db.execSQL("CREATE TABLE " + TAGS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, position INTEGER)");
        db.execSQL("CREATE TABLE " + RECORD_TAGS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_record INTEGER, _id_tag INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version.
    }
}
