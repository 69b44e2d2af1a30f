package recorder;

/**
 * Presenter of the home screen: records, plays the take back and renames it.
 */
public final class RenameController {

    public final void release() {
    }
}
