package ih;

/**
 * Receives the action chosen for one record: 0 restore, 1 delete forever, 2 details.
 */
public interface RecordActionListener {
    /**
     * item is untyped, so the receiver must cast it. Here 0 means restore, unlike
     * listeners.RecordActionListener.
     */
    void onRecordAction(int action, Object item);
}
