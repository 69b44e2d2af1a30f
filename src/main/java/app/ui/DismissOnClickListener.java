/*
 * Closes the dialog for whichever button it is attached to. In Utils.showConfirmDialog it serves
 * as the No button.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    /**
     * Left null, so onClick skips the delegate call and only dismisses.
     */
    public final DialogInterface.OnClickListener listener = null;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, i);
        }
        dialogInterface.dismiss();
    }
}
