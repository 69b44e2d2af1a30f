package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;

// Lambda: show error toast when concatenation failed
public final class ConvertErrorToastTask implements Runnable {
    /**
     * Run on the UI thread when the merge of the two parts returns a non-zero result.
     */
    public final ConcatCallback owner;

    public ConvertErrorToastTask(ConcatCallback parent) { this.owner = parent; }

    @Override
    public final void run() {
        Dialog progressDialog = owner.outer.outer.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.outer.outer.activity.progressDialog.dismiss();
        }
        // The file made for the result is removed, as Cancel does.
        owner.outer.outer.outputFile.delete();
        // The parts are left on disk and the screen stays open.
        Toast.makeText(owner.outer.outer.activity, owner.outer.outer.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }
}
