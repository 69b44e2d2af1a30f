/*
 * Cancel handler for a dialog on EditRecordActivity. When the dialog is cancelled, it clears the
 * activity's isActive flag and sets isFirstLoad back to true.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;

public final class EditRecordCancelListener implements DialogInterface.OnCancelListener {
    public final EditRecordActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.isActive = false;
        this.activity.isFirstLoad = true;
    }

    public EditRecordCancelListener(EditRecordActivity editRecordActivity) {
        this.activity = editRecordActivity;
    }
}
