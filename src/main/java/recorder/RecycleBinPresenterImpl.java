package recorder;

/**
 * Presenter of the recycle bin.
 */
public final class RecycleBinPresenterImpl {
}
