package recorder;

import android.content.Context;

import data.MediaDatabase;
import data.RecordInfo;

/**
 * Moves a trashed record's file out of the Trash folder and its row back to the records table,
 * then drops it from the recycle bin's list. A file that cannot be moved leaves both where they are.
 */
public final class RestoreTask implements Runnable {
    public final RecycleBinPresenterImpl presenter;
    public final long id;
    public final Context context;
    public final String name;

    public RestoreTask(RecycleBinPresenterImpl presenter, long id, Context context, String name) {
        this.presenter = presenter;
        this.id = id;
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        MediaDatabase database = presenter.database;
        // Nothing is restored when the trash has no row for this id, and the bin's list is left as
        // it is.
        RecordInfo record = database.trashSource.getItem((int) id);
        if (record == null) {
            return;
        }
        // A null path means the file stayed in the Trash folder, so neither the row nor the list
        // changes.
        String path = database.storage.restoreFromTrash(record.path, name, context);
        if (path != null) {
            // The row takes the new location before it leaves the trash, so the restored record
            // points at the moved file.
            record.path = path;
            database.trashSource.updateItem(record.id, record);
            database.markDeleted(id, false);
            // The bin's list is only changed from the main executor.
            presenter.mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    presenter.removeRecord(id, true);
                }
            });
        }
    }
}
