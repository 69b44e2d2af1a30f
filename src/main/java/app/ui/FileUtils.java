package app.ui;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import logging.AppLog;

/**
 * Recording files on plain paths: the recordings folders, free space, and creating, moving,
 * renaming and deleting files.
 */
public final class FileUtils {

    /**
     * Free bytes on the shared external storage.
     */
    public static long getFreeSpace() {
        return new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath()).getAvailableBytes();
    }

    /**
     * Creates the target's folder if needed.
     */
    public static boolean moveFile(File from, File to) {
        // to must have a parent folder. renameTo fails across storage volumes; that is reported as
        // false, not thrown.
        to.getParentFile().mkdirs();
        return from.renameTo(to);
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static boolean renameFile(File file, String name, String extension) {
        // The file stays in its folder; for example, ("talk", "m4a") renames it to talk.m4a beside
        // the old name.
        return file.renameTo(new File(file.getParentFile(), buildFileName(name, extension)));
    }

    public static String getDateFileName() {
        return DateFormatter.timestampFileFormat.format(new Date());
    }

    /**
     * Returns null when the file exists already or cannot be created.
     */
    public static File createFile(File dir, String fileName) {
        File file = new File(dir, fileName);
        try {
            dir.mkdirs();
            // createNewFile returns false for an existing file, so an existing recording is never
            // overwritten.
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            AppLog.logError(e);
            return null;
        }
    }

    public static String buildFileName(String name, String extension) {
        // An empty extension still leaves a trailing dot, as in "talk.".
        return name + "." + extension;
    }

    /**
     * The given folder, or Music/QuickVoiceRecorder on the shared storage for ""; null when it
     * cannot be created.
     */
    public static File getPublicStorageDir(String path) {
        File dir = path.isEmpty()
                ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "QuickVoiceRecorder")
                : new File(path);
        // mkdirs returns false when the folder already exists, hence the isDirectory check.
        return dir.mkdirs() || dir.isDirectory() ? dir : null;
    }

    /**
     * Music/QuickVoiceRecorder in the app's own external files folder.
     */
    public static File getPrivateStorageDir(Context context) throws FileNotFoundException {
        File music = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (music == null) {
            throw new FileNotFoundException("No external files folder");
        }
        File dir = new File(music, "QuickVoiceRecorder");
        // The result of mkdirs is not checked here; the folder is returned either way.
        dir.mkdirs();
        return dir;
    }
}
