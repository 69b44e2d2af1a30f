package logging;

import android.util.Log;

/**
 * The app's logging facade: every message goes to Logcat under one tag.
 */
public final class AppLog {
    private static final String TAG = "VoiceRecorder";

    private AppLog() {
    }

    public static void log(String message) {
        // Logged at info level, all under the same tag.
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(Throwable throwable, String message) {
        Log.w(TAG, message, throwable);
    }

    public static void logError(Throwable throwable) {
        // String.valueOf logs "null" for a message-less throwable instead of throwing.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
