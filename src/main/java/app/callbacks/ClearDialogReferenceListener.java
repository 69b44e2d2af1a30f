/*
 * Dismiss listener for the edit screen that sets the activity's saveDialog field back to null once
 * the dialog closes, so the activity stops holding a dialog that is gone.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;

public final class ClearDialogReferenceListener implements DialogInterface.OnDismissListener {
   public final EditRecordActivity activity;

   public ClearDialogReferenceListener(EditRecordActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.activity.saveDialog = null;
   }
}
