package app.settings;

import app.recorder.RecordingService2;
import model.SelectableRecord;

import java.util.List;

/**
 * Record list screen that shows the records, an empty state, or one record's options.
 */
public interface RecordsView extends RecordingService2 {
    void showEmpty();

    void showRecordingOptions(SelectableRecord record);

    void showRecords(List<SelectableRecord> records);
}
