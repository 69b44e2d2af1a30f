/*
 * Reports a finished record deletion to the playback screen. A bound view loses its shown record
 * and gets a confirmation message, and the controller drops its current record when that record's
 * id matches the deleted id.
 */
package recorder;

import com.evnozo.glab.voicerecorder.R;

import contract.PlaybackView;
import data.RecordInfo;

public final class DeleteRecordTask implements Runnable {
    public final PlaybackController controller;
    public final int recordId;

    public final RecordInfo record;

    public DeleteRecordTask(PlaybackController controller, int recordId, RecordInfo record) {
        this.controller = controller;
        this.recordId = recordId;
        this.record = record;
    }

    @Override
    public final void run() {
        PlaybackView playbackView = controller.view;
        if (playbackView != null) {
            playbackView.clearRecord();
            controller.view.showMessage(R.string.record_deleted_successfully);
        }
        // record is the record captured before the delete.
        if (record != null && record.id == recordId) {
            controller.currentRecord = null;
        }
    }
}
