/*
 * Runs BaseTasks strictly one at a time, in the order they are added. execute appends to pending
 * and starts a task only when none is running. Each finished task's onResult calls scheduleNext to
 * start the next one. The single-thread executor means tasks never overlap.
 */
package app.sync.task;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue implements BaseTask.TaskQueueOwner {

    /**
     * Очередь задач: выполняются по одной, в порядке добавления
     */
    public final ArrayDeque<BaseTask> pending = new ArrayDeque<>();
    /**
     * Null while idle; execute checks it to decide whether to start work right away.
     */
    public BaseTask current = null;
    public final LinkedBlockingQueue workQueue;
    public final ThreadPoolExecutor executor;

    public TaskQueue() {
        this.workQueue = new LinkedBlockingQueue();
        this.executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    }

    public void execute(BaseTask task) {
        task.owner = this;
        pending.add(task);
        if (current == null) {
            // Шедулим только первую задачу из очереди
            scheduleNext();
        }
    }

    public void scheduleNext() {
        // poll returns null on an empty deque, which leaves the queue idle until the next execute.
        current = pending.poll();
        if (current != null) {
            current.executeOnExecutor(executor);
        }
    }
}
