package data;

import android.content.Context;

/**
 * The trash table: records moved out of the list, with the time they were removed.
 */
public final class TrashDataSource extends RecordsDataSource {
    public static volatile TrashDataSource instance;

    public TrashDataSource(Context context) {
        // Inherits insertRecord, so trash ids are also chosen over both tables.
        super(context, AppDatabase.TRASH);
    }
}
