/*
 * Renames one tag in the background and reports back on the main thread. It looks the tag up by id
 * and writes a copy with the new name but the same id and position. On a successful update it
 * hides the view's progress; when no tag has that id it shows an error instead.
 */
package app.settings;

import app.recorder.BaseView;
import model.Tag;
import app.ui.Utils;

import com.evnozo.glab.voicerecorder.R;

public final class RenameTagRunnable implements Runnable {
    public final String newName;
    public final TagPresenter presenter;
    public final int tagId;

    public RenameTagRunnable(TagPresenter tagPresenter, int tagId, String newName) {
        this.presenter = tagPresenter;
        this.tagId = tagId;
        this.newName = newName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Tag existingRecord = this.presenter.repository.getTag(this.tagId);
        if (existingRecord != null) {
            Tag tag = new Tag(existingRecord.id, this.newName, existingRecord.position);
            // When updateTag returns false, nothing is posted, so the view neither has its
            // progress hidden nor shows an error.
            if (this.presenter.repository.updateTag(tag)) {
                Utils.runOnMainThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        BaseView tagView = RenameTagRunnable.this.presenter.view;
                        // The view may have been detached by the time this runs on the main
                        // thread, in which case the callback does nothing.
                        if (tagView != null) {
                            tagView.hideProgress();
                        }
                    }
                });
            }
        } else {
            Utils.runOnMainThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BaseView tagView = RenameTagRunnable.this.presenter.view;
                    if (tagView != null) {
                        tagView.showError(R.string.error_failed_to_rename_tag);
                    }
                }
            });
        }
    }
}
