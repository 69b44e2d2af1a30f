package selection;

/**
 * Told which entry of a tag cloud was checked or unchecked, by its position in the cloud's list.
 */
public interface SelectionListener {
    /**
     * The position indexes the cloud's list; it is not a tag id.
     */
    void select(int position);

    void deselect(int position);
}
