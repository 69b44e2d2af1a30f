/*
 * Sends the task's params as a JSON string to each registered native view whose id is in
 * targetIds. The string is built off the main thread. onResult then passes it through the JS
 * bridge to each matching view, and afterwards hands control back to the queue.
 */
package app.sync.task;

import java.util.HashSet;

import bridge.NativeBridge;
import bridge.NativeViewRegistry;
import node.NativeViewNode;
import org.json.JSONObject;
import view.NativeViewState;

public final class NativeViewTask extends ParamTask {

    public NativeViewTask(TaskHost host, HashSet<String> targetIds, JSONObject params, long startTime) {
        super(host, targetIds, params, startTime);
    }

    @Override
    public final String doInBackground(Void[] voids) {
        return params.toString();
    }

    @Override
    public final void onPostExecute(String value) {
        onResult(value);
    }

    @Override
    public final void onResult(String value) {
        NativeViewRegistry registry = NativeViewRegistry.instance;
        if (registry != null) {
            Iterable<NativeViewNode> nodes = registry.getNodes();
            for (NativeViewNode node : nodes) {
                if (targetIds.contains(node.id)) {
                    NativeViewState state = node.state;
                    // A view is updated only if this task started no earlier than the view's
                    // timestamp and its status is not yet 3. With startTime 100, a view stamped 90
                    // is updated and one stamped 120 is skipped. Setting status to 3 stops later
                    // tasks from sending to it again.
                    if (startTime >= state.timestamp && state.status != 3) {
                        state.status = 3;
                        NativeBridge.jsBridge.call(state.getHierarchyId(), "setNativeViewHierarchy", value);
                    }
                }
            }
        }
        // The queue advances even when there is no registry or no view matched.
        super.onResult(value);
    }
}
