package recorder;

import java.util.List;

import app.recorder.RecordingService2;
import app.ui.Utils;

/**
 * Replaces the tags of one record with the checked tag ids (the "move to category" save), then
 * hides the progress the caller showed.
 */
public final class DeleteTask implements Runnable {
    public final RecordListAdapter presenter;
    public final long recordId;
    public final List<Integer> tagIds;

    public DeleteTask(RecordListAdapter presenter, long recordId, List<Integer> tagIds) {
        this.presenter = presenter;
        this.recordId = recordId;
        this.tagIds = tagIds;
    }

    @Override
    public final void run() {
        presenter.dataSource.setRecordTags(recordId, tagIds);
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RecordingService2 service = presenter.service;
                if (service != null) {
                    service.hideProgress();
                }
            }
        });
    }
}
