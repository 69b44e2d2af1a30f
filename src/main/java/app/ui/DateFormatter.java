package app.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for durations, dates and times, and the date part of recording file names.
 */
public final class DateFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used from two
     * threads at once. Locale.US keeps file names in ASCII digits.
     */
    public static final SimpleDateFormat timestampFileFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    /**
     * A duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour up.
     */
    public static String format(long millis) {
        // Sub-second remainders are dropped. Example: 3725000 ms is 3725 s, which gives "1:02:05";
        // 65000 ms gives "01:05".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDate(long time) {
        // A new instance on each call, so it follows the current default locale.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time));
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());
    }
}
