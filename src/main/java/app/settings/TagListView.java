package app.settings;

import java.util.List;

import model.SelectableRecord;

import app.recorder.RecordingService2;

/**
 * The tags screen, as its presenter sees it.
 */
public interface TagListView extends RecordingService2 {
    void showTags(List<SelectableRecord> tags);

    void addTag(SelectableRecord tag);

    void onTagRemoved();
}
