package recorder;

import android.content.Context;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;

import java.util.ArrayList;
import java.util.List;

import app.recorder.BackgroundExecutor;
import app.recorder.BaseView;
import app.ui.DateFormatter;
import app.ui.FileNameFormatter;
import app.ui.Utils;
import data.MediaDatabase;
import data.RecordInfo;
import models.RecordItem;
import storage.SettingsSource;

/**
 * Presenter of the records list: loads the active tag's records in the stored sort order and
 * deletes them on the executor, and hands the results to the attached view on the main thread. The
 * rename and tag tasks of this package run on the same executor.
 */
public final class RecordsListPresenter {
    public final BackgroundExecutor executor;
    public final MediaDatabase dataSource;
    public final SettingsSource settings;
    public BaseView view;

    public RecordsListPresenter(MediaDatabase mediaDatabase, BackgroundExecutor backgroundExecutor, SettingsSource settingsSource) {
        this.dataSource = mediaDatabase;
        this.executor = backgroundExecutor;
        this.settings = settingsSource;
    }

    /**
     * Only a RecordsListActivity may be attached; its records are loaded right after attaching.
     */
    public final void attachView(BaseView view) {
        this.view = view;
        refreshRecords();
    }

    public final void clearView() {
        this.view = null;
    }

    /**
     * Without an attached view nothing is loaded.
     */
    public final void refreshRecords() {
        if (view != null) {
            view.showProgress();
            executor.postTask(new Runnable() {
                @Override
                public void run() {
                    // Rows are built on the executor; only the finished list crosses to the main
                    // thread.
                    final List<RecordItem> items = new ArrayList<>();
                    for (RecordInfo record : dataSource.getRecordsForTag(settings.getRecordsOrder(), settings.getActiveTagId())) {
                        // Extension after the last dot, e.g. "mp3" for ".../take.mp3"; it goes
                        // into both the description and the format field.
                        String format = record.path.substring(record.path.lastIndexOf('.') + 1);
                        // The description reads like "00:05 wav"; durations are stored in
                        // microseconds.
                        items.add(new RecordItem(record.id, 1, FileNameFormatter.withoutExtension(record.name),
                                DateFormatter.format(record.duration / 1000) + " " + format, format,
                                record.duration, record.created, record.added, record.path, false, record.amps, record.sync));
                    }
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view may be gone by the time loading ends.
                            if (view != null) {
                                ((RecordsListActivity) view).showRecords(items);
                                view.hideProgress();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Stores the sort code (date 1/4, name 5/2, duration 3/6, size 8/7, file type 10/9,
     * descending/ascending) and reloads the list in that order.
     */
    public final void setSortOrder(int order) {
        // Stored before reloading, because refreshRecords reads the order from settings.
        settings.setRecordsOrder(order);
        refreshRecords();
    }

    /**
     * Moves the row to the trash table and its file to the Trash folder, or with the recycle bin off
     * deletes both for good; the list is reloaded by the caller.
     */
    public final void deleteRecord(final long id, final Context context) {
        executor.postTask(new Runnable() {
            @Override
            public void run() {
                // true when the record went to the trash, false when it was deleted for good.
                final boolean trashed = dataSource.deleteRecord(id, context);
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message is skipped when the view was detached meanwhile; the list is
                        // not reloaded here.
                        if (view != null) {
                            view.showMessage(trashed ? R.string.record_moved_into_trash : R.string.record_deleted_successfully);
                        }
                    }
                });
            }
        });
    }
}
