/*
 * JS bridge method that forwards each call, under this method's name, to handleJsCall on a
 * PlayableController. The controller is held only through a weak reference, so the bridge does not
 * keep it alive.
 */
package app.ads.listener;

import java.lang.ref.WeakReference;

import bridge.JsMethod;
import playable.PlayableController;

import org.json.JSONObject;

public final class PlayableJsonFunction
extends JsMethod<JSONObject, JSONObject> {
    public final WeakReference reference;

    public PlayableJsonFunction(WeakReference reference) {
        this.reference = reference;
        super();
    }

    @Override
    public final Object invoke(Object object) throws Exception {
        JSONObject params = (JSONObject) object;
        try {
            PlayableController playableController = (PlayableController) this.reference.get();
            if (playableController != null) {
                return playableController.handleJsCall(this.name, params);
            }
        } catch (Throwable throwable) {
        }
        return null;
    }
}
