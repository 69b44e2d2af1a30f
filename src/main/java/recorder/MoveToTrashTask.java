package recorder;

import com.evnozo.glab.voicerecorder.R;

import contract.PlaybackView;
import data.RecordInfo;

/**
 * Main-thread step after a move to trash; clears the view and forgets the current record only when
 * its id matches.
 */
public final class MoveToTrashTask implements Runnable {
    public final PlaybackController controller;
    public final long recordId;

    public final RecordInfo record;

    public MoveToTrashTask(PlaybackController controller, long recordId, RecordInfo record) {
        this.controller = controller;
        this.recordId = recordId;
        this.record = record;
    }

    @Override
    public final void run() {
        PlaybackView playbackView = controller.view;
        if (playbackView != null) {
            playbackView.clearRecord();
            controller.view.showMessage(R.string.record_moved_into_trash);
        }
        // Comparing against the captured record leaves a newer current record untouched.
        if (record != null && record.id == recordId) {
            controller.currentRecord = null;
        }
    }
}
