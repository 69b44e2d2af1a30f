/*
 * Inserts a new tag in the background and then hands the stored record to the tag list on the main
 * thread. The database's tag source is opened first if needed, and the Tag is built with id -1 and
 * the given position. The view receives the record returned by insertRecord, not the input Tag.
 */
package app.settings;

import data.MediaDatabase;
import model.Tag;
import app.ui.Utils;

public final class AddTagRunnable implements Runnable {
    public final TagPresenter presenter;
    public final String name;
    public final int position;

    public AddTagRunnable(TagPresenter tagPresenter, String name, int position) {
        this.presenter = tagPresenter;
        this.name = name;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDatabase mediaDatabase = this.presenter.repository;
        Tag tag = new Tag(-1, this.name, this.position);
        if (!mediaDatabase.tagSource.isOpen()) {
            mediaDatabase.tagSource.open();
        }
        final Tag insertedRecord = (Tag) mediaDatabase.tagSource.insertRecord(tag);
        Utils.runOnMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                TagListView tagListView = AddTagRunnable.this.presenter.view;
                // The view may have been detached while the insert ran. In that case the inserted
                // record is not shown and progress is not hidden.
                if (tagListView != null) {
                    tagListView.addTag(insertedRecord);
                    AddTagRunnable.this.presenter.view.hideProgress();
                }
            }
        });
    }
}
