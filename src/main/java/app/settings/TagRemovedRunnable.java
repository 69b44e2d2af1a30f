/*
 * Tells the attached tag list view that a tag was removed. If no view is attached, nothing
 * happens.
 */
package app.settings;

public final class TagRemovedRunnable implements Runnable {
    public final TagPresenter presenter;
    public final int tagId;

    public TagRemovedRunnable(TagPresenter tagPresenter, int tagId) {
        this.presenter = tagPresenter;
        this.tagId = tagId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TagListView tagListView = this.presenter.view;
        if (tagListView != null) {
            tagListView.onTagRemoved();
        }
    }
}
