package app.callbacks;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog.
 */
public final class DialogButtonDismissListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The button pressed is ignored; every button only closes the dialog.
      dialog.dismiss();
   }
}
