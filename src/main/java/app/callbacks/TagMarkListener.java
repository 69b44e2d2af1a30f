package app.callbacks;

import selection.SelectionListener;
import model.Tag;

import java.util.List;

/**
 * Marks tags selected or not by position; items must hold Tag entries.
 */
public final class TagMarkListener implements SelectionListener {
    /**
     * The list is stored as given, not copied, so the flags set here show in the caller's list.
     */
    public final List items;

    /**
     * Position must be within the list bounds or get throws.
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

    public TagMarkListener(List items) {
        super();
        this.items = items;
    }
}
