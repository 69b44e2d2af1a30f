/*
 * Clears the host's stored last params in the background, so the next TokenTask compares against
 * null instead of earlier params.
 */
package app.sync.task;

import state.SyncStateHolder;

public final class ResetTask extends BaseTask {

    public ResetTask(BaseTask.TaskHost host) {
        super(host);
    }

    @Override
    public final String doInBackground(Void[] voids) {
        ((SyncStateHolder) host).lastParams = null;
        return null;
    }
}
