/*
 * Button click listener for custom Dialog layouts. It runs the supplied view listener and then
 * dismisses the owning dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class ViewDismissListener implements View.OnClickListener {
    /**
     * Must be non-null, since onClick calls it without a check.
     */
    public final View.OnClickListener listener;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listener.onClick(view);
        // Dismissal happens after the listener, so the listener still sees the dialog showing.
        this.dialog.dismiss();
    }

    public ViewDismissListener(View.OnClickListener onClickListener, Dialog dialog) {
        this.listener = onClickListener;
        this.dialog = dialog;
    }
}
