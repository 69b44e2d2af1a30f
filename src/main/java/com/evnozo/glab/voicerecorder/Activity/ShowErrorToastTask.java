/*
 * Reports a failed save on the UI thread. The progress dialog is dismissed if it exists and is
 * showing, then a short toast with the generic error string appears, and the activity is not
 * finished.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;

// Shows the error toast after dismissing the dialog
public final class ShowErrorToastTask implements Runnable {
    public final EditRecordActivity.SaveJob owner;

    public ShowErrorToastTask(EditRecordActivity.SaveJob parent) { this.owner = parent; }

    @Override
    public final void run() {
        Dialog progressDialog = owner.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }
}
