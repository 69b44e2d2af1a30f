package com.voicerecorder.app.common;

import android.util.Log;

/**
 * Logs a caught exception with the screen and the step it happened in.
 */
public class ErrorLogger {
    /**
     * The screen becomes the log tag and the step becomes the message.
     */
    public void logError(String screen, String step, Exception e) {
        Log.e(screen, step, e);
    }
}
