package app.recorder;

import android.os.Looper;

import ui.UiHandler;

/**
 * Holds static state only; the UiHandler is built once, when the class first loads.
 */
public final class RecordingConfig {

    public static String logPrefix = "Record dekh-";

    static {
        // the handler is created for the main looper but not kept
        new UiHandler(Looper.getMainLooper());
    }
}
