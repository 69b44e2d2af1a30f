/*
 * Dismisses whichever dialog reports the click, ignoring which item or button index was pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener() {
        super();
    }

    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
    }
}
