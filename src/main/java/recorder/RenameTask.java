package recorder;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;

import java.io.File;

import app.recorder.BaseView;
import app.ui.FileUtils;
import app.ui.Utils;
import data.RecordInfo;

/**
 * Renames a record's file in its folder, keeping the extension, and stores the new name and path.
 * A name another file in that folder already has is refused.
 */
public final class RenameTask implements Runnable {
    public final RecordsListPresenter presenter;
    public final long recordId;
    public final String name;
    public final RecordsListActivity activity;

    public RenameTask(RecordsListPresenter presenter, long recordId, String name, RecordsListActivity activity) {
        this.presenter = presenter;
        this.recordId = recordId;
        this.name = name;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With an unknown id nothing is renamed, but progress is still hidden.
        RecordInfo record = presenter.dataSource.getRecord((int) recordId);
        if (record != null) {
            File file = new File(record.path);
            // Text after the last dot of the path, kept as the new file's extension.
            String extension = record.path.substring(record.path.lastIndexOf('.') + 1);
            File renamed = new File(file.getParentFile(), FileUtils.buildFileName(name, extension));
            // Checked before any rename, so an existing file is never overwritten; this path
            // returns before the progress-hiding step below.
            if (renamed.exists()) {
                Utils.runOnMainThread(new ShowRenameErrorTask(presenter));
                return;
            }
            // A file this app cannot write is renamed through the folder the user granted.
            if (!FileUtils.renameFile(file, name, extension) && presenter.settings.getUri() != null) {
                Utils.renameFileInTree(activity, presenter.settings.getUri(), renamed.getName(), file.getName());
            }
            // The row changes only when the new file exists after either attempt.
            if (renamed.exists()) {
                record.name = renamed.getName();
                record.path = renamed.getAbsolutePath();
                presenter.dataSource.updateRecord(record);
            }
        }
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BaseView view = presenter.view;
                if (view != null) {
                    view.hideProgress();
                }
            }
        });
    }
}
