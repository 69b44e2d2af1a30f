package app.settings;

import app.recorder.BaseView;
import model.SelectableRecord;

import java.util.List;

/**
 * Record list screen that shows the records, an empty state, or one record's options.
 */
public interface RecordsView extends BaseView {
    void showEmpty();

    void showRecordingOptions(SelectableRecord selectableRecord);

    void showRecords(List<SelectableRecord> list);
}
