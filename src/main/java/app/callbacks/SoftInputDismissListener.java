/*
 * Dismiss listener that toggles the soft keyboard through the input method service when a dialog
 * on the records list screen closes.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;

public final class SoftInputDismissListener implements DialogInterface.OnDismissListener {
    public final RecordsListActivity activity;

    public SoftInputDismissListener(RecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state: it hides the keyboard if shown and requests it
        // implicitly if hidden, so the result depends on the state at dismissal.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
