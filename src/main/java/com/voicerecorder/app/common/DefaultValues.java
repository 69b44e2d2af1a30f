package com.voicerecorder.app.common;

import android.os.Environment;

/**
 * Defaults of the old screens' preferences.
 */
public class DefaultValues {
    /** Default of "backupRecordPath", the folder takes are recorded into and listed from. */
    public static final String RECORDING_BACKUP_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/QuickVoiceRecorder";
}
