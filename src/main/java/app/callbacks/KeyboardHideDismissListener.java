/*
 * Runs when the dialog it is set on closes. It hides the soft keyboard using the activity window's
 * token rather than the dialog's own.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;

/**
 * When the name dialog closes, hides the soft keyboard and clears the activity's dialog
 * reference.
 */
public final class KeyboardHideDismissListener implements DialogInterface.OnDismissListener {

    public final HomePageRecordActivity activity;

    public KeyboardHideDismissListener(HomePageRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((InputMethodManager)activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        // RenameSaveClickListener dismisses the dialog through this same field, so the field must
        // be set again before the next save click reaches it.
        activity.saveNameDialog = null;
    }
}
