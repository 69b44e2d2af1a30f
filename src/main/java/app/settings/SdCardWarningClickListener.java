/*
 * Handles taps on the storage choice list. Tapping row 1 closes this dialog and opens a warning
 * dialog. Its confirm button runs SdCardSelectListener with the same paths, and its cancel button
 * only closes.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

import java.util.Objects;

/**
 * Only list item 1 (the SD card) continues; any other item leaves this dialog open and does nothing
 * else.
 */
public final class SdCardWarningClickListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;
    public final String[] sdCardPaths;

    public SdCardWarningClickListener(SettingRecordsActivity activity, String[] sdCardPaths) {
        this.activity = activity;
        this.sdCardPaths = sdCardPaths;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // For a list tap, which is the row index. Button clicks arrive as negative constants such
        // as BUTTON_POSITIVE (-1), so they never equal 1.
        if (which == 1) {
            dialogInterface.dismiss();
            // If activity is null, this throws NullPointerException before any dialog is built.
            Objects.requireNonNull(this.activity);
            // A fresh warning dialog is built on every tap, and the paths array is passed on as
            // is.
            new AlertDialog.Builder(this.activity).setTitle(R.string.warning).setMessage(R.string.warning_change_sd_card).setPositiveButton(R.string.confirm, new SdCardSelectListener(this.activity, this.sdCardPaths)).setNegativeButton(R.string.btn_cancel, new DismissClickListener()).show();
        }
    }
}
