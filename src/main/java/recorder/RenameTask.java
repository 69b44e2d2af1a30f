package recorder;

import java.util.ArrayList;

import app.ui.Utils;

/**
 * Gives the record the tags picked in the name dialog, on the presenter's task queue.
 */
public final class RenameTask implements Runnable {
    public final RenameController controller;
    public final long recordId;
    public final ArrayList<Integer> tagIds;

    public RenameTask(RenameController controller, long recordId, ArrayList<Integer> tagIds) {
        this.controller = controller;
        this.recordId = recordId;
        this.tagIds = tagIds;
    }

    @Override
    public final void run() {
        controller.database.setRecordTags(recordId, tagIds);
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (controller.view != null) {
                    controller.view.hideProgress();
                }
            }
        });
    }
}
