package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;

// Shows the error toast when joining the parts failed
public final class JoinErrorToastTask implements Runnable {
    /**
     * Run on the UI thread when the merge of the two parts returns a non-zero result.
     */
    public final ConcatCallback owner;

    public JoinErrorToastTask(ConcatCallback parent) { this.owner = parent; }

    @Override
    public final void run() {
        // The dialog may be missing or already closed when the merge fails, so it is dismissed
        // only while showing.
        Dialog progressDialog = owner.concatTask.mergeJob.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.concatTask.mergeJob.activity.progressDialog.dismiss();
        }
        // The file made for the result is removed, as Cancel does.
        owner.concatTask.mergeJob.outputFile.delete();
        // The parts are left on disk and the screen stays open.
        Toast.makeText(owner.concatTask.mergeJob.activity, owner.concatTask.mergeJob.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }
}
