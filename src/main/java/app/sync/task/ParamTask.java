/*
 * Base for tasks that carry a JSON params object, the set of target view ids, and the time the
 * request started, which subclasses compare with view timestamps.
 */
package app.sync.task;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class ParamTask extends BaseTask {

    public final HashSet<String> targetIds;
    public final JSONObject params;
    public final long startTime;

    public ParamTask(TaskHost host, HashSet<String> targetIds, JSONObject params, long startTime) {
        super(host);
        // The ids are copied, so later changes to the caller's set do not affect this task.
        this.targetIds = new HashSet<>(targetIds);
        this.params = params;
        this.startTime = startTime;
    }
}
