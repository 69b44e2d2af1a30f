package app.callbacks;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import app.ui.Utils;
import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import recorder.SetRecordTagsTask;
import recorder.RecordsListPresenter;
import recorder.RenameTask;
import recorder.ShowRenameErrorTask;
import model.Tag;
import app.recorder.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the rename dialog's confirm button. The checked tags are stored on the record before
 * the rename, and the dialog is always dismissed.
 */
public final class RenameRecordClickListener implements View.OnClickListener {

    public final RecordsListActivity activity;
    public final List tags;
    public final long recordId;
    public final EditText nameInput;
    public final String originalName;
    public final File file;
    public final AlertDialog dialog;

    public RenameRecordClickListener(RecordsListActivity activity, List tags, long recordId,
                                     EditText nameInput, String originalName, File file, AlertDialog dialog) {
        this.activity = activity;
        this.tags = tags;
        this.recordId = recordId;
        this.nameInput = nameInput;
        this.originalName = originalName;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Integer> checkedTagIds = new ArrayList<>();

        // Each entry in tags is cast to Tag, so a list of any other type fails here
        // with ClassCastException.
        for (int i = 0; i < tags.size(); i++) {
            if (((Tag) tags.get(i)).selected) {
                checkedTagIds.add(((Tag) tags.get(i)).id);
            }
        }

        // With nothing checked, no SetRecordTagsTask is queued and showProgress is not called.
        if (checkedTagIds.size() > 0) {
            RecordsListPresenter presenter = activity.listPresenter;

            BaseView view = presenter.view;
            // The view may be null here, as in the rename branch below.
            if (view != null) {
                view.showProgress();
            }
            presenter.executor.postTask(new SetRecordTagsTask(presenter.dataSource, view, recordId, checkedTagIds));
        }

        String newName = nameInput.getText().toString().trim();

        // The comparison ignores case, so changing only the letter case (e.g. "memo" to "Memo") is
        // treated as no change and nothing is renamed.
        if (!originalName.equalsIgnoreCase(newName)) {
            // An unwritable file is left alone unless storage mode is 10. On SDK 29 and up the
            // user is shown the folder access dialog; below that nothing happens at all.
            if (!new File(file.getPath()).canWrite() && activity.settings.getId() != 10) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Utils.showFolderAccessDialog(activity);
                }
            } else {
                RecordsListPresenter presenter = activity.listPresenter;
                // A negative id or an empty name shows the rename error on the main thread
                // instead. The name is trimmed before this check, so a name made of spaces fails
                // it.
                if (recordId >= 0L && newName != null && !newName.isEmpty()) {
                    if (presenter.view != null) {
                        presenter.view.showProgress();
                    }
                    String trimmedName = newName.trim();
                    presenter.executor.postTask(new RenameTask(presenter, recordId, trimmedName, activity));
                } else {
                    Utils.runOnMainThread(new ShowRenameErrorTask(presenter));
                }
            }
        }

        activity.listPresenter.refreshRecords();
        // Dismissed on every path, including after errors and folder access prompts.
        dialog.dismiss();
    }
}
