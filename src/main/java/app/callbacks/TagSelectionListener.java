package app.callbacks;

import selection.SelectionListener;
import model.Tag;

import java.util.List;

/**
 * Toggles the selected flag on tags in the shared list; positions must be valid indexes into
 * that list.
 */
public final class TagSelectionListener implements SelectionListener {
    /**
     * The list is stored as given, not copied, so the flags changed here show in the caller's
     * list.
     */
    public final List items;

    /**
     * The list is raw, so every element must be a Tag or the cast throws.
     */
    public void select(final int position) {
        ((Tag)this.items.get(position)).selected = true;
    }

    /**
     * Sets the flag to false in any case; an index outside the list throws.
     */
    public void deselect(final int position) {
        ((Tag)this.items.get(position)).selected = false;
    }

    public TagSelectionListener(List items) {
        super();
        this.items = items;
    }
}
