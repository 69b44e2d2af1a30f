package recorder;

import contract.RecordingView;
import data.MediaDatabase;
import data.TrashDataSource;
import storage.SettingsSource;

/**
 * Presenter of the home screen: records, plays the take back and renames it.
 */
public final class RenameController {
    public SettingsSource settings;
    public MediaDatabase database;
    public TrashDataSource trashDatabase;
    public RecordingView view;
    public boolean busy;

    public final void release() {
    }
}
