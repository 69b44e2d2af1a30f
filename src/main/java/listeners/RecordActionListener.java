package listeners;

/**
 * Receives the action chosen for one item in TagEditDialog: 0 delete, 1 rename.
 */
public interface RecordActionListener {
    /**
     * Here 0 means delete, unlike ih.RecordActionListener, where 0 is restore.
     */
    void onAction(int action, Object item);
}
