/*
 * Appends every record returned by the presenter's database to the given list, after any items the
 * list already holds.
 */
package recorder;

import data.RecordInfo;

import java.util.List;

public final class CopyRecordsTask implements Runnable {
    public final RecorderPresenter recorder;
    public final List list;

    public CopyRecordsTask(RecorderPresenter recorderController, List list) {
        recorder = recorderController;
        this.list = list;
    }

    @Override
    public final void run() {
        List<RecordInfo> allRecords = recorder.database.getAllRecords();
        list.addAll(allRecords);
    }
}
