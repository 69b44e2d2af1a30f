/*
 * Closes the dialog for any click and does nothing else; SdCardWarningClickListener uses it as the
 * cancel button.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
