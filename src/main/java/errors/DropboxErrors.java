package errors;

import com.google.android.gms.tasks.OnFailureListener;

import logging.AppLog;

/**
 * Logs a failed Dropbox account fetch.
 */
public final class DropboxErrors {
    /**
     * Only logs; the user sees nothing from this listener.
     */
    public static final OnFailureListener logFailure = e -> AppLog.warn(e, "Dropbox account fetch failed");

    private DropboxErrors() {
    }
}
