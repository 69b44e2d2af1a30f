/*
 * Dialog button listener that dismisses its dialog whichever button was pressed, since which is
 * never read.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {

    public CloseDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
