/*
 * Closes the edit screen after a save, on the UI thread. It dismisses the progress dialog if one
 * exists and is showing, shows an ad unless the pro version is set, and then finishes the
 * activity.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.app.Dialog;

// Dismisses the dialog and finishes the activity
public final class DismissAndFinishTask implements Runnable {
    public final EditRecordActivity.SaveJob owner;

    public DismissAndFinishTask(EditRecordActivity.SaveJob parent) { this.owner = parent; }

    @Override
    public final void run() {
        Dialog progressDialog = owner.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        if (!owner.activity.preferences.isProVersion()) {
            owner.activity.showAd();
        }
        owner.activity.finish();
    }
}
