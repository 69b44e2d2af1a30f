package recorder;

import java.util.List;

import app.recorder.BaseView;
import app.ui.Utils;
import data.MediaDatabase;

/**
 * Replaces the tags of one record with the checked tag ids (the list's "move to category" and the tags picked in
 * home's save dialog), then hides the progress the caller showed.
 */
public final class SetRecordTagsTask implements Runnable {
    public final MediaDatabase dataSource;
    public final BaseView view;
    public final long recordId;
    public final List<Integer> tagIds;

    public SetRecordTagsTask(MediaDatabase dataSource, BaseView view, long recordId, List<Integer> tagIds) {
        this.dataSource = dataSource;
        this.view = view;
        this.recordId = recordId;
        this.tagIds = tagIds;
    }

    @Override
    public final void run() {
        // The tags are written before the progress is hidden, so a hidden progress means the save
        // is done.
        dataSource.setRecordTags(recordId, tagIds);
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With no view the tags are still written and nothing is hidden.
                if (view != null) {
                    view.hideProgress();
                }
            }
        });
    }
}
