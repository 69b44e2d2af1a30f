/* Stand-in for the Qonversion SDK's remote-config callback (see Qonversion). */
package com.qonversion.android.sdk.listeners;

import com.qonversion.android.sdk.dto.QRemoteConfig;
import com.qonversion.android.sdk.dto.QonversionError;

public interface QonversionRemoteConfigCallback {
    void onSuccess(QRemoteConfig remoteConfig);

    void onError(QonversionError error);
}
