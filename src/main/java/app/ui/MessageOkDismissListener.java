package app.ui;

import android.content.DialogInterface;

/**
 * Behaves the same as DismissAfterPositiveListener: optional delegate, then dismiss.
 */
public final class MessageOkDismissListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, i);
        }
        dialogInterface.dismiss();
    }

    public MessageOkDismissListener(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }
}
