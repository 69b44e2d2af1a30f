/*
 * EventSender that passes each event name and JSON parameter object, unchanged, to sendEvent on
 * the activity's x.
 */
package app.ads.listener;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import playable.EventSender;

import org.json.JSONObject;

public final class PlayableJsBridgeCallback
implements EventSender {
    public final TTPlayableLandingPageActivity activity;

    public PlayableJsBridgeCallback(TTPlayableLandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void send(String event, JSONObject params) {
        this.activity.x.sendEvent(event, params);
    }
}
