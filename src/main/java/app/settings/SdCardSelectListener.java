/*
 * Confirms the SD card warning. It picks a card root from paths and stores it as "sd_card_path".
 * It builds the app-specific recordings folder under that root and creates it along with its Trash
 * subfolder. It then stores the recordings folder as "custom_path", sets "is_store_dir_public",
 * saves the translated SD card label as "storage_type" and shows the folder. The clicked button
 * index is not used.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.SettingRecordsActivity;

import java.io.File;

import storage.AppSettings;

public final class SdCardSelectListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;
    public final String[] paths;

    public SdCardSelectListener(SettingRecordsActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // First path that is not on the emulated internal storage
        String sdCardPath = "";
        // The test asks whether the path is a substring of "/storage/emulated/0/". So
        // "/storage/emulated/0/" and "/storage/" are skipped, while "/storage/ABCD-1234/" is
        // taken. The first match wins, and if none matches, sdCardPath stays empty.
        for (String path : this.paths) {
            if (!"/storage/emulated/0/".contains(path)) {
                sdCardPath = path;
                break;
            }
        }
        SharedPreferences.Editor editor = this.activity.settings.prefs.edit();
        editor.putString("sd_card_path", sdCardPath);
        editor.apply();
        // The root and "Android/data/" are joined with no separator, so the root must end with
        // "/". Root "/storage/X/" and package p give
        // "/storage/X/Android/data/p/files/Music/QuickVoiceRecorder".
        StringBuilder pathBuilder = new StringBuilder(sdCardPath).append("Android/data/");
        pathBuilder.append(this.activity.getPackageName());
        pathBuilder.append("/files/");
        pathBuilder.append("Music/QuickVoiceRecorder");
        String recordingsPath = pathBuilder.toString();
        File recordingsDir = new File(recordingsPath);
        // mkdirs returns false rather than throwing when it cannot create the folder, and that
        // result is ignored. The path is stored below either way.
        try {
            if (!recordingsDir.exists()) {
                // mkdirs also creates the parent folders, such as Music, when they do not exist yet.
                recordingsDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Trash path is the recordings path plus "/Trash", built again from the same parts.
        StringBuilder trashPathBuilder = new StringBuilder(sdCardPath).append("Android/data/");
        trashPathBuilder.append(this.activity.getPackageName());
        trashPathBuilder.append("/files/");
        trashPathBuilder.append("Music/QuickVoiceRecorder");
        trashPathBuilder.append("/Trash");
        File trashDir = new File(trashPathBuilder.toString());
        try {
            // mkdir creates only the last folder, so this works only after the recordings folder
            // above exists.
            if (!trashDir.exists()) {
                trashDir.mkdir();
            }
        } catch (Exception e) {
            // Exceptions such as a SecurityException from exists or mkdir are printed and skipped,
            // so the preference writes below still happen.
            e.printStackTrace();
        }
        this.activity.storagePathText.setText(recordingsPath);
        SharedPreferences.Editor pathEditor = this.activity.settings.prefs.edit();
        pathEditor.putString("custom_path", recordingsPath);
        pathEditor.putBoolean("is_store_dir_public", true);
        pathEditor.apply();
        AppSettings settings = this.activity.settings;
        String storageType = this.activity.getString(R.string.sd_card);
        SharedPreferences.Editor storageEditor = settings.prefs.edit();
        storageEditor.putString("storage_type", storageType);
        storageEditor.apply();
        // The dialog is closed only after every preference has been written.
        dialogInterface.dismiss();
    }
}
