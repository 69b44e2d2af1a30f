/*
 * Base for queued AsyncTasks. When a task finishes on the main thread, onPostExecute calls
 * onResult. If the task belongs to a TaskQueue, onResult clears the queue's current task and
 * starts the next one, so overrides must call super.onResult.
 */
package app.sync.task;

import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask<Void, Void, String> {

    public final TaskHost host;
    public TaskQueueOwner owner;

    public BaseTask(TaskHost host) {
        this.host = host;
    }

    public void onResult(String value) {
        if (owner != null) {
            TaskQueue queue = (TaskQueue) owner;
            queue.current = null;
            queue.scheduleNext();
        }
    }

    @Override
    public void onPostExecute(String value) {
        onResult(value);
    }

    public interface TaskHost {
    }

    public interface TaskQueueOwner {
    }
}
