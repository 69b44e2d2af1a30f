/*
 * Sends params to the target native views only when they differ from the last params recorded in
 * the shared host state. For a repeat, doInBackground returns null and the views are left alone.
 * Otherwise it stores params as the new last value and returns them as JSON. onResult sends a
 * non-empty string through the JS bridge to each target view that this task started no earlier
 * than, sets that view's status to 2, and then advances the queue.
 */
package app.sync.task;

import android.text.TextUtils;

import java.util.HashSet;

import bridge.NativeBridge;
import bridge.NativeViewRegistry;
import node.NativeViewNode;
import org.json.JSONObject;
import state.SyncStateHolder;
import util.RectJson;
import view.NativeViewState;

public final class TokenTask extends ParamTask {

    public TokenTask(TaskHost host, HashSet<String> targetIds, JSONObject params, long startTime) {
        super(host, targetIds, params, startTime);
    }

    @Override
    public final String doInBackground(Void[] voids) {
        JSONObject lastParams = ((SyncStateHolder) host).lastParams;
        // A repeat yields null, so onResult skips every view but still advances the queue.
        if (RectJson.isSame(params, lastParams)) {
            return null;
        }
        ((SyncStateHolder) host).lastParams = params;
        return params.toString();
    }

    @Override
    public final void onPostExecute(String value) {
        onResult(value);
    }

    @Override
    public final void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            NativeViewRegistry registry = NativeViewRegistry.instance;
            if (registry != null) {
                Iterable<NativeViewNode> nodes = registry.getNodes();
                for (NativeViewNode node : nodes) {
                    if (targetIds.contains(node.id)) {
                        NativeViewState state = node.state;
                        // Unlike NativeViewTask, the status is not checked here, so one view can
                        // receive several updates.
                        if (startTime >= state.timestamp) {
                            state.status = 2;
                            NativeBridge.jsBridge.call(state.getHierarchyId(), "setNativeViewHierarchy", value);
                        }
                    }
                }
            }
        }
        super.onResult(value);
    }
}
