/* Stand-in for the Qonversion SDK's remote config (see Qonversion). */
package com.qonversion.android.sdk.dto;

import java.util.Map;

public final class QRemoteConfig {
    private final Map<String, Object> payload;

    public QRemoteConfig(Map<String, Object> payload) {
        this.payload = payload;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }
}
