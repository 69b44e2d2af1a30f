package utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes the app can record to, each as the folder path of its root ending in "/"
 * (the internal one first, then SD cards).
 */
public final class StorageHelper {

    public static String[] getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            // A volume's folder for the app is <root>/Android/data/<package>/files.
            int end = dir == null ? -1 : dir.getAbsolutePath().indexOf("Android/data/");
            // A null entry or a path without the marker gives -1 and is skipped, as is a marker at
            // 0.
            if (end > 0) {
                // For example, /storage/emulated/0/Android/data/<package>/files gives
                // /storage/emulated/0/, keeping the slash.
                paths.add(dir.getAbsolutePath().substring(0, end));
            }
        }
        return paths.toArray(new String[0]);
    }
}
