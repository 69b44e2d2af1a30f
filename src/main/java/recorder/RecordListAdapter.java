package recorder;

/**
 * Presenter of the records list.
 */
public final class RecordListAdapter {
}
