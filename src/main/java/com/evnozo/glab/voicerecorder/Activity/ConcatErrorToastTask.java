package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;

// Lambda: show error toast when job fails
public final class ConcatErrorToastTask implements Runnable {
    public final ConcatTask owner;

    /**
     * Run on the UI thread when the step that makes the parts fails, before any merge starts.
     */
    public ConcatErrorToastTask(ConcatTask parent) { this.owner = parent; }

    @Override
    public final void run() {
        Dialog progressDialog = owner.outer.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.outer.activity.progressDialog.dismiss();
        }
        // The file made for the result is removed, as Cancel does.
        owner.outer.outputFile.delete();
        // The dialog is dismissed first so the message is not hidden behind it.
        Toast.makeText(owner.outer.activity, owner.outer.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }
}
