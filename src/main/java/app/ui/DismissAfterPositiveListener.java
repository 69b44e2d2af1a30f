/*
 * Wraps an optional dialog click listener so that the dialog always closes after the click. The
 * wrapped listener runs first, and a null listener just closes the dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissAfterPositiveListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The wrapped listener sees the dialog still open, because dismiss runs after it returns.
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, i);
        }
        dialogInterface.dismiss();
    }

    public DismissAfterPositiveListener(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }
}
