/*
 * Lists the records in the trash and lets the user restore them, delete them for good or view
 * their details. Loading and the restore and delete tasks run on the background executor, and
 * their results come back through the main executor. Results reach the view as a full list at load
 * time and as single-row removals by index after that. Because the records list is replaced and
 * trimmed only in main-executor callbacks, its order stays the same as the rows on screen. Every
 * call on the view first checks that it has not been cleared by onDetach.
 */
package recorder;

import android.app.Activity;
import android.content.Context;

import app.recorder.BackgroundExecutor;
import data.MediaDatabase;
import data.RecordInfo;
import ih.RecycleBinPresenter;
import ih.RecycleBinView;
import nh.TrashedRecord;
import storage.SettingsSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Presenter of the recycle bin. Database and file work runs on executor, view updates on
 * mainExecutor. records holds the rows in the order the view shows them, so a row's index here is
 * its position on the screen.
 */
public final class RecycleBinPresenterImpl implements RecycleBinPresenter {
    public final BackgroundExecutor executor;
    public final Executor mainExecutor;
    public final SettingsSource settings;
    public final MediaDatabase database;
    public RecycleBinView view;
    /**
     * Starts empty, so a removeRecord that arrives before the first load finishes finds no match
     * and does nothing.
     */
    public List<TrashedRecord> records = new ArrayList<>();

    public RecycleBinPresenterImpl(BackgroundExecutor executor, Executor mainExecutor, SettingsSource settings,
                                   MediaDatabase database) {
        this.executor = executor;
        this.mainExecutor = mainExecutor;
        this.settings = settings;
        this.database = database;
    }

    /**
     * Attaching loads the trash, most recently removed first.
     */
    @Override
    public void attachView(RecycleBinView view) {
        // The view is stored before the load is posted so the callback can check it; if onDetach
        // runs first, the loaded list is dropped and records keeps its old contents.
        this.view = view;
        executor.postTask(new Runnable() {
            @Override
            public void run() {
                final List<TrashedRecord> items = new ArrayList<>();
                // Reads the whole trash table with a raw query, newest removal first, so index 0
                // is the last record trashed.
                for (RecordInfo record : database.trashSource.toRecords(database.trashSource.query(
                        "SELECT * FROM " + database.trashSource.tableName + " ORDER BY removed DESC"))) {
                    // The stored duration is divided by 1000 here, e.g. 5000000 becomes 5000.
                    items.add(new TrashedRecord(record.id, record.name, record.path, record.duration / 1000, record.created));
                }
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (RecycleBinPresenterImpl.this.view != null) {
                            // records is replaced only here, on the main executor and only while a
                            // view is attached, so its indices match the list the view receives.
                            records = items;
                            RecycleBinPresenterImpl.this.view.setRecords(items);
                            // An empty trash shows the empty view; any loaded row hides it again,
                            // also on later reloads.
                            if (items.isEmpty()) {
                                RecycleBinPresenterImpl.this.view.showEmptyView();
                            } else {
                                RecycleBinPresenterImpl.this.view.hideEmptyView();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void fileRestore(long id, Context context, String name) {
        // RestoreTask calls removeRecord with restored true only after the file has been moved
        // back; a failed move leaves the row in place.
        executor.postTask(new RestoreTask(this, id, context, name));
    }

    @Override
    public void fileDelete(long id, String name, String path, Activity activity) {
        executor.postTask(new DeleteForeverTask(this, id, name, path, activity));
    }

    @Override
    public void fileDetails(String name, long seconds, String path, long created) {
        if (view != null) {
            // The format is the text after the last dot, e.g. "/x/Memo.wav" gives "wav"; a path
            // with no dot yields the whole path. The size is read from disk on the calling thread.
            view.showRecordInfo(new nh.RecordDetails(name, path.substring(path.lastIndexOf('.') + 1), seconds,
                    new File(path).length(), path, created));
        }
    }

    /**
     * Drops the row of a restored (restored true) or deleted record from the view; run on the main
     * thread.
     */
    public void removeRecord(long id, boolean restored) {
        // Linear search by id; only the first match is removed, and an id that is not in the list
        // changes nothing.
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).id == id) {
                // i is the row's index before removal, which is the index the view still shows and
                // must animate.
                records.remove(i);
                if (view != null) {
                    // A restored row and a row deleted for good are reported through different
                    // view callbacks.
                    if (restored) {
                        view.onItemRemoved(i);
                    } else {
                        view.onItemDismissed(i);
                    }
                }
                return;
            }
        }
    }
}
