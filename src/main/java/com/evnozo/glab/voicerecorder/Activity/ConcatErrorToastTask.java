package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;

// Shows the error toast when making the second part failed
public final class ConcatErrorToastTask implements Runnable {
    public final ConcatTask owner;

    /**
     * Run on the UI thread when the step that makes the parts fails, before any merge starts.
     */
    public ConcatErrorToastTask(ConcatTask parent) { this.owner = parent; }

    @Override
    public final void run() {
        Dialog progressDialog = owner.mergeJob.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.mergeJob.activity.progressDialog.dismiss();
        }
        // The file made for the result is removed, as Cancel does.
        owner.mergeJob.outputFile.delete();
        // The dialog is dismissed first so the message is not hidden behind it.
        Toast.makeText(owner.mergeJob.activity, owner.mergeJob.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }
}
