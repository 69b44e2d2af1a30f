package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;

// Shows the error toast when making the first part failed
public final class MergeErrorToastTask implements Runnable {
    public final EditRecordActivity.MergeJob owner;

    /**
     * Dismisses the progress dialog, then shows the error message.
     */
    public MergeErrorToastTask(EditRecordActivity.MergeJob parent) { this.owner = parent; }

    @Override
    public final void run() {
        Dialog progressDialog = owner.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        // The file made for the result is removed, as Cancel does.
        owner.outputFile.delete();
        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }
}
