/*
 * Writes a reordered tag list to the database from a background thread. Once every tag has been
 * written, it hides the view's progress on the main thread.
 */
package app.settings;

import app.recorder.BaseView;
import model.Tag;
import app.ui.Utils;

import java.util.List;

public final class SaveTagsRunnable implements Runnable {
    public final TagPresenter presenter;
    public final List tags;

    public SaveTagsRunnable(TagPresenter tagPresenter, List tags) {
        this.presenter = tagPresenter;
        this.tags = tags;
    }

    // Stores every tag with its list index as the new position.
    @Override // java.lang.Runnable
    public final void run() {
        int index = 0;
        while (true) {
            List list = this.tags;
            if (index >= list.size()) {
                Utils.runOnMainThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        BaseView tagView = SaveTagsRunnable.this.presenter.view;
                        if (tagView != null) {
                            tagView.hideProgress();
                        }
                    }
                });
                return;
            }
            // Only id and name are copied, and the index replaces the old position. A list [B at
            // 5, A at 2], for example, is stored as B at 0 and A at 1. The result of updateTag is
            // not checked, and an empty list just hides the progress.
            Tag tag = new Tag(((Tag) list.get(index)).id, ((Tag) list.get(index)).name, index);
            this.presenter.repository.updateTag(tag);
            index++;
        }
    }
}
