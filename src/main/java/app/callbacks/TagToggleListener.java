/*
 * Sets or clears the selected flag of the Tag at a given position in the list, the flag the save
 * listeners in this package read when collecting checked tag ids.
 */
package app.callbacks;

import selection.SelectionListener;
import model.Tag;

import java.util.List;

public final class TagToggleListener implements SelectionListener {
    public final List items;

    /**
     * Throws ClassCastException if the element is not a Tag.
     */
    public void select(final int position) {
        ((Tag)this.items.get(position)).selected = true;
    }

    public void deselect(final int position) {
        ((Tag)this.items.get(position)).selected = false;
    }

    public TagToggleListener(List items) {
        super();
        this.items = items;
    }
}
