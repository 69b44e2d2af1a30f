/*
 * Playable callback for the landing page that maps the current network to a NetworkType. It sends
 * each track report as a "playable_track" event under the "embeded_ad" tag, together with the
 * activity's C material. The message, ready and release hooks do nothing.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import network.NetworkUtils;
import playable.NetworkType;
import tracker.PlayableCallback;

import org.json.JSONObject;

public final class PlayableNetworkTracker
extends PlayableCallback {
    public final TTPlayableLandingPageActivity activity;

    public PlayableNetworkTracker(TTPlayableLandingPageActivity activity) {
        this.activity = activity;
        super();
    }

    @Override
    public final NetworkType getNetworkType() {
        // Names are matched exactly and with case, so "wifi" gives TYPE_WIFI while "WIFI" or any
        // unlisted name gives TYPE_UNKNOWN. A null name throws from the string switch.
        switch (NetworkUtils.getNetworkTypeName()) {
            case "2g":
                return NetworkType.TYPE_2G;
            case "3g":
                return NetworkType.TYPE_3G;
            case "4g":
                return NetworkType.TYPE_4G;
            case "5g":
                return NetworkType.TYPE_5G;
            case "wifi":
                return NetworkType.TYPE_WIFI;
            default:
                return NetworkType.TYPE_UNKNOWN;
        }
    }

    @Override
    public final void onJsonMessage(JSONObject object) {
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void reportTrack(JSONObject jsonObject) {
        com.bytedance.sdk.openadsdk.c.c_2.u(this.activity.getApplicationContext(), this.activity.C, "embeded_ad", "playable_track", jsonObject);
    }
}
