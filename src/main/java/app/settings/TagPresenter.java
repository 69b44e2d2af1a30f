/*
 * Connects the tag list view with the media database. attachView stores the view and immediately
 * loads the tags. loadTags shows progress, counts each tag's records on the executor's thread and
 * hands the list back on the main thread. The add, rename, save and remove runnables in this
 * package read its repository or view. releaseView clears the view, so pending main-thread
 * callbacks skip their updates.
 */
package app.settings;

import app.recorder.BackgroundExecutor;
import app.recorder.BaseView;
import data.MediaDatabase;
import model.Tag;
import storage.AppSettings;
import storage.SettingsSource;
import app.ui.Utils;

import java.util.ArrayList;
import java.util.List;

public final class TagPresenter {
    public final BackgroundExecutor executor;
    /**
     * Not final, and read when each background task runs rather than when it is posted.
     */
    public MediaDatabase repository;
    public final SettingsSource settings;
    /**
     * Null while no view is attached. Main-thread callbacks check it before touching the view.
     */
    public TagListView view;

    public TagPresenter(MediaDatabase mediaDatabase, BackgroundExecutor backgroundExecutor, SettingsSource settingsSource) {
        this.repository = mediaDatabase;
        this.executor = backgroundExecutor;
        this.settings = settingsSource;
    }

    public final void attachView(BaseView view) {
        // The cast means only a TagListView may be attached; the tags are loaded right after
        // attaching.
        this.view = (TagListView) view;
        loadTags();
    }

    public final void clearView() {
        if (this.view != null) {
            this.view = null;
        }
    }

    // Loads all tags with their record counts in the background and shows them.
    public final void loadTags() {
        // Without an attached view, nothing is loaded or posted.
        if (this.view != null) {
            this.view.showProgress();
            this.executor.postTask(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    final List tags = TagPresenter.this.repository.getTags();
                    int index = 0;
                    while (true) {
                        // The list from getTags is cast to ArrayList, so getTags must return one.
                        // Each tag's recordCount is the number of records found for its id under
                        // the current records order, which costs one query per tag.
                        ArrayList arrayList = (ArrayList) tags;
                        if (index >= arrayList.size()) {
                            break;
                        }
                        ((Tag) arrayList.get(index)).recordCount = ((ArrayList) TagPresenter.this.repository.getRecordsForTag(((AppSettings) TagPresenter.this.settings).getRecordsOrder(), ((Tag) arrayList.get(index)).id)).size();
                        index++;
                    }
                    Utils.runOnMainThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            // The view is read again here because it may have been released while
                            // the background work ran.
                            TagListView tagListView = TagPresenter.this.view;
                            if (tagListView != null) {
                                tagListView.showTags(tags);
                                TagPresenter.this.view.hideProgress();
                            }
                        }
                    });
                }
            });
        }
    }

    public final void releaseView() {
        if (this.view != null) {
            clearView();
        }
    }
}
