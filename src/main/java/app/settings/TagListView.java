package app.settings;

import java.util.List;

import model.Tag;

import app.recorder.BaseView;

/**
 * The tags screen, as its presenter sees it.
 */
public interface TagListView extends BaseView {
    void showTags(List<Tag> tags);

    /**
     * The tag passed in is the stored record, with the id assigned on insert.
     */
    void addTag(Tag tag);

    /**
     * No id is passed, so the view decides what to refresh.
     */
    void onTagRemoved();
}
