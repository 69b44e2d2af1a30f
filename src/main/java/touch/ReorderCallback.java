package touch;

/**
 * Callbacks of a list whose rows are reordered by dragging.
 */
public final class ReorderCallback {

    /**
     * Moves the row at from to to.
     */
    public interface TagDragCallback {
        /**
         * Called for each step of a drag, so one drag can bring many calls.
         */
        void onItemMove(int from, int to);
    }
}
