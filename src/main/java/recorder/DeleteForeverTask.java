package recorder;

import android.content.Context;

/**
 * Deletes a trashed record's file, its row and its tags, then drops it from the recycle bin's list.
 */
public final class DeleteForeverTask implements Runnable {
    public final RecycleBinPresenterImpl presenter;
    public final long id;
    public final String name;
    public final String path;
    public final Context context;

    public DeleteForeverTask(RecycleBinPresenterImpl presenter, long id, String name, String path, Context context) {
        this.presenter = presenter;
        this.id = id;
        this.name = name;
        this.path = path;
        this.context = context;
    }

    @Override
    public void run() {
        // Runs on the executor; the row leaves the list only after the database and file work has
        // finished.
        presenter.database.deleteForever(presenter.database.trashSource, id, name, path, context);
        presenter.mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // false: the row is dismissed as deleted, not removed as restored.
                presenter.removeRecord(id, false);
            }
        });
    }
}
