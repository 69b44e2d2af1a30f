/*
 * Contract that lets a presenter show an empty state, a tag list, or one tag's options.
 */
package app.settings;

import app.recorder.BaseView;
import model.Tag;

import java.util.List;

public interface RecordsView extends BaseView {
    void showEmpty();

    void showRecordingOptions(Tag tag);

    void showRecords(List<Tag> tags);
}
