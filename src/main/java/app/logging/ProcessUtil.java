/*
 * Reports whether the current process is the app's main process.
 */
package app.logging;

import android.content.Context;

import util.ProcessHelper;

/**
 * 单和多进程判定。
 */
public final class ProcessUtil {

    @Deprecated
    public static boolean isMainProcess(Context context) {
        boolean isMainProcess = false;
        String processName = ProcessHelper.getProcessName(context);
        // A name with a colon, a null name, or a name unequal to the package name all yield false.
        if (processName != null && processName.contains(":")) {
            isMainProcess = false;
        } else if (processName != null && processName.equals(context.getPackageName())) {
            isMainProcess = true;
        }
        return isMainProcess;
    }
}
