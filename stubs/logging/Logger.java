/* Stand-in for Timber (the logging library the app names logging.Logger): its calls go to Logcat. */
package logging;

import android.util.Log;

import java.util.Collections;
import java.util.List;

public final class Logger {
    public static final List<LogTree> trees = Collections.singletonList(new LogTree());

    private Logger() {
    }

    public static void debug(String message) {
        Log.d("Logger", message);
    }

    public static void error(String message) {
        Log.e("Logger", message);
    }

    public static final class LogTree {
        public void error(Throwable t, Object[] args) {
            Log.e("Logger", String.valueOf(t.getMessage()), t);
        }
    }
}
