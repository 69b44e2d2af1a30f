/*
 * Copies remote-config flags into settings and then loads offerings. Both the success path and the
 * error path trigger loadOfferings, so offerings are requested whether or not the config arrives.
 */
package app.recorder;

import android.util.Log;

import com.qonversion.android.sdk.dto.QRemoteConfig;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback;
import com.evnozo.glab.voicerecorder.VRApplication;

public final class RemoteConfigCallback implements QonversionRemoteConfigCallback {
    public final VRApplication application;

    public RemoteConfigCallback(final VRApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(final QRemoteConfig remoteConfig) {
        VRApplication.logItemEvent("VRApplication", "getRemoteConfig");
        if (remoteConfig.getPayload().containsKey("design_old")) {
            // The cast requires the payload to hold a Boolean under this key, and a value of any
            // other type throws ClassCastException.
            application.settings.putBoolean("design_old", (Boolean) remoteConfig.getPayload().get("design_old"));
        }
        if (remoteConfig.getPayload().containsKey("offering_id")) {
            // The offering ID is stored before loadOfferings runs below.
            application.settings.putString2("offering_id", (String) remoteConfig.getPayload().get("offering_id"));
        }
        if (remoteConfig.getPayload().containsKey("yearly_highlight")) {
            application.settings.putBoolean("yearly_highlight", (Boolean) remoteConfig.getPayload().get("yearly_highlight"));

        }

        // Offerings load after the payload is applied.
        VRApplication.loadOfferings(application);

    }

    @Override
    public void onError(final QonversionError error) {
        VRApplication.logItemEvent("VRApplication", "getRemoteConfigError");
        VRApplication.loadOfferings(application);

        Log.e("Error", error.toString());

    }
}
