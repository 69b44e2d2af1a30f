package app.settings;

import java.util.List;

import model.SelectableRecord;

import app.recorder.BaseView;

/**
 * The tags screen, as its presenter sees it.
 */
public interface TagListActivity extends BaseView {
    void showTags(List<SelectableRecord> tags);

    void addTag(SelectableRecord tag);

    void onTagRemoved();
}
