/*
 * Dialog button handler that just dismisses the dialog, whichever button was pressed.
 */
package app.settings;

import android.content.DialogInterface;

public final class VolumeCancelListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
