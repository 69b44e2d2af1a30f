/*
 * Closes the dialog whose button was pressed and does nothing else.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
