package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system folder picker so the user can grant access to the recordings folder; the activity receives the
 * chosen tree under request code 101.
 */
public final class FolderAccessClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public FolderAccessClickListener(Context context) {
        this.context = context;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The dialog and the
     * button index are ignored.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 101);
    }
}
