/*
 * Dismiss listener that calls dismiss on the dialog it receives.
 */
package app.settings;

import android.content.DialogInterface;

public final class VolumeDismissListener implements DialogInterface.OnDismissListener {
    public final void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
