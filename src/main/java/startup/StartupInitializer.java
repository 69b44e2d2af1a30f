package startup;

import com.evnozo.glab.voicerecorder.VRApplication;

/**
 * Runs first in VRApplication.onCreate: makes the application context that the analytics and billing set-up read
 * available before they start.
 */
public final class StartupInitializer {

    /**
     * Static only; never instantiated.
     */
    private StartupInitializer() {
    }

    public static void initialize(VRApplication application) {
        // Stored statically so code without a Context can read it; anything reading it must run
        // after this.
        VRApplication.appContext = application.getApplicationContext();
    }
}
