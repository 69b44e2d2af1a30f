/*
 * Gives Google Play services tasks a shared failure listener that writes a Logcat warning.
 */
package errors;

import com.google.android.gms.tasks.OnFailureListener;

import logging.AppLog;

/**
 * Logs a failed Google sign-in.
 */
public final class GoogleErrors {
    public static final OnFailureListener logFailure = e -> AppLog.warn(e, "Google sign-in failed");

    private GoogleErrors() {
    }
}
