/*
 * When the first row of the storage dialog is confirmed, moves recordings to a fixed folder under
 * the shared external storage root. It stores that path as "custom_path", sets
 * "is_store_dir_public" and saves the translated internal storage label as "storage_type". It then
 * shows the path on screen. Any other row only closes the dialog.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

import storage.AppSettings;

public final class InternalStorageClickListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;

    public InternalStorageClickListener(SettingRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Only position 0 acts. Position -1, meaning no row is checked, or any other row changes
        // nothing.
        if (((AlertDialog) dialogInterface).getListView().getCheckedItemPosition() == 0) {
            // Concatenation uses File.toString(), giving the root followed by
            // "/Music/QuickVoiceRecorder". Unlike SdCardSelectListener, this code does not create
            // the folder.
            String path = Environment.getExternalStorageDirectory() + "/Music/QuickVoiceRecorder";
            SharedPreferences.Editor editor = this.activity.settings.prefs.edit();
            editor.putString("custom_path", path);
            editor.putBoolean("is_store_dir_public", true);
            editor.apply();
            AppSettings settings = this.activity.settings;
            // The stored storage type is the string translated for the current app language, not a
            // fixed key.
            String storageType = this.activity.getString(R.string.internal_storage);
            SharedPreferences.Editor storageEditor = settings.prefs.edit();
            storageEditor.putString("storage_type", storageType);
            storageEditor.apply();
            this.activity.storagePathText.setText(path);
        }
    }
}
