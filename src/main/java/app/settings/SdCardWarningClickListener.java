package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

import java.util.Objects;

/**
 * Only button index 1 continues; any other button leaves this dialog open and does nothing else.
 */
public final class SdCardWarningClickListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;
    public final String[] sdCardPaths;

    public SdCardWarningClickListener(SettingRecordsActivity activity, String[] sdCardPaths) {
        this.activity = activity;
        this.sdCardPaths = sdCardPaths;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 1) {
            dialogInterface.dismiss();
            SettingRecordsActivity settingRecordsActivity = this.activity;
            String[] paths = this.sdCardPaths;
            Objects.requireNonNull(settingRecordsActivity);
            // A second confirmation dialog is shown before the SD card path is applied; only
            // confirm runs SdCardSelectListener, and cancel just closes it.
            new AlertDialog.Builder(settingRecordsActivity).setTitle(R.string.warning).setMessage(R.string.warning_change_sd_card).setPositiveButton(R.string.confirm, new SdCardSelectListener(settingRecordsActivity, paths)).setNegativeButton(R.string.btn_cancel, new DismissClickListener()).show();
        }
    }
}
