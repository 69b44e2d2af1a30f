package recorder;

import android.database.Cursor;

import java.util.List;

import model.Tag;

/**
 * Fills the given list with every tag, checking those the record already carries; record id 0
 * stands for no record, so nothing is checked.
 */
public final class LoadTagsTask implements Runnable {
    public final RecordsListPresenter presenter;
    public final List tags;
    public final long recordId;

    public LoadTagsTask(RecordsListPresenter presenter, List tags, long recordId) {
        this.presenter = presenter;
        this.tags = tags;
        this.recordId = recordId;
    }

    @Override
    public final void run() {
        // A fresh tag list from the data source, so setting selected here does not touch tags held
        // elsewhere.
        List<Tag> all = presenter.dataSource.getTags();
        if (recordId != 0) {
            Cursor cursor = presenter.dataSource.recordTagsSource.query("SELECT _id_tag FROM "
                    + presenter.dataSource.recordTagsSource.tableName + " WHERE _id_record = ?", String.valueOf(recordId));
            // Every tag id of the record is compared against every tag: rows × tags comparisons.
            while (cursor.moveToNext()) {
                for (Tag tag : all) {
                    if (tag.id == cursor.getInt(0)) {
                        tag.selected = true;
                    }
                }
            }
            cursor.close();
        }
        // Appends to the caller's list without clearing it first.
        tags.addAll(all);
    }
}
