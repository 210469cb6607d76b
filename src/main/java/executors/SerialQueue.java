/*
 * Runs tasks one at a time. Each task is wrapped and queued, and is handed to the underlying
 * executor only when no task is active.
 */
package executors;

import analytics.task.DispatchTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs tasks one after another on another executor (each as DispatchTask kind 6). */
public final class SerialQueue implements Executor {
    public final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final synchronized void execute(Runnable r) {
        // The wrapper is given this queue. The next task starts only when scheduleNext is called
        // again.
        this.tasks.add(new DispatchTask(6, this, r));
        if (this.active == null) {
            scheduleNext();
        }
    }

    public final synchronized void scheduleNext() {
        this.active = this.tasks.poll();
        // An empty queue leaves active null, so the next execute call starts its task at once.
        if (this.active != null) {
            this.executor.execute(this.active);
        }
    }
}
