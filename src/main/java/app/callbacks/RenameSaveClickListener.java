/*
 * Finishes saving a recording from the home screen's name dialog. It marks the last file as saved
 * together with the current process id and queues tags for the record. It renames only on a real
 * change, updates the name label and resets the screen. Finally it may animate toward the records
 * list button and runs the activity's auto-sync check.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.R;

import recorder.RecorderPresenter;
import recorder.SetRecordTagsTask;
import model.Tag;
import app.recorder.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Save button of the name dialog: stores the checked tags on the record, renames it, then
 * resets the recording screen.
 */
public final class RenameSaveClickListener implements View.OnClickListener {

    public final HomePageRecordActivity activity;
    public final List tags;
    public final long recordId;
    public final EditText nameInput;
    public final String originalName;
    public final boolean notifyUser;
    public final boolean showButton;

    @Override
    public void onClick(View v) {
        activity.preferences.setLastFileSaved(true);
        activity.preferences.setProcessId(Process.myPid());
        ArrayList checkedTagIds = new ArrayList();

        int index;
        for(index = 0; index < this.tags.size(); ++index) {
            if (((Tag)this.tags.get(index)).selected) {
                checkedTagIds.add(((Tag)this.tags.get(index)).id);
            }
        }

        // One SetRecordTagsTask covers all selected ids; with none selected nothing is queued.
        if (checkedTagIds.size() > 0) {
            RecorderPresenter presenter = activity.recordingPresenter;
            BaseView view = presenter.view;
            if (view != null) {
                view.showProgress();
            }

            presenter.taskQueue.postTask(new SetRecordTagsTask(presenter.database, view, recordId, checkedTagIds));
        }

        String newName = nameInput.getText().toString();
        // Case-only edits are ignored: "Memo" retyped as "memo" does not rename.
        if (!originalName.equalsIgnoreCase(newName)) {
            activity.recordingPresenter.rename(recordId, newName, notifyUser);
        }

        // With newName "Memo", the label reads "Memo", a line break, then the recording_saved
        // string.
        activity.nameText.setText(new StringBuilder(newName).append("\n").append(activity.getString(R.string.recording_saved)).toString());
        // If KeyboardHideDismissListener is attached, this dismissal nulls saveNameDialog, so the
        // field is not read again below.
        activity.saveNameDialog.dismiss();
        HomePageRecordActivity.resetAfterSave(activity);
        if (showButton || activity.preferences.isFirstRecording()) {
            // Clearing the first-recording flag means later saves reach the animation only through
            // showButton.
            if (activity.preferences.isFirstRecording()) {
                activity.preferences.setFirstRecording(false);
            }

            activity.recordAnimView.setVisibility(View.VISIBLE);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomePageRecordActivity.animateToRecordsButton(activity, activity.recordAnimView, activity.recordsListButton);
                }
            }, 500L);
        }

        activity.autoSyncIfNeeded();
    }
    public RenameSaveClickListener(HomePageRecordActivity activity, List tags, long recordId, EditText nameInput, String originalName) {
        super();
        this.activity = activity;
        this.tags = tags;
        this.recordId = recordId;
        this.nameInput = nameInput;
        this.originalName = originalName;
        // Both flags are fixed to true here, so the animation branch always runs and rename is
        // always asked to notify.
        this.notifyUser = true;
        this.showButton = true;
    }
}
