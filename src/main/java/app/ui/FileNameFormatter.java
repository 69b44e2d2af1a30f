package app.ui;

import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.File;

/**
 * Recording names as the user sees them.
 */
public final class FileNameFormatter {

    /**
     * The file name without its extension.
     */
    public static String withoutExtension(String name) {
        // dot > 0 keeps a name that starts with a dot whole: ".hidden" stays as it is, and
        // "a.b.m4a" gives "a.b".
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * How the date and time part of a file name made now reads.
     */
    public static CharSequence getPreviewText() {
        return FileUtils.getDateFileName();
    }

    /**
     * The folder chosen in the records settings; while none is chosen, the one recordings go to.
     */
    public static File getStorageDir(String path) {
        // path must not be null; "" means no folder has been chosen.
        return path.isEmpty() ? VRApplication.services.getRecordingStorage().storageDir : new File(path);
    }

    /**
     * The pattern of the date and time part of file names.
     */
    public static String getDateTimeFormat() {
        return DateFormatter.timestampFileFormat.toPattern();
    }
}
