/*
 * Executor that funnels tasks into one drain at a time. An execute while idle sets running and
 * hands its task to the dispatcher inside a kind-4 DispatchTask; while running, execute only
 * enqueues. The drain takes the later tasks through pollNext.
 */
package queueing;

import analytics.task.DispatchTask;

import dispatching.TaskDispatcher;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks through the dispatcher, one drain (DispatchTask kind 4) at a time. */
public final class LimitedTaskQueue implements Executor {
    public final TaskDispatcher dispatcher;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public LimitedTaskQueue(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute(Runnable task) {
        synchronized (this.queue) {
            if (this.running) {
                this.queue.add(task);
                return;
            }
            this.running = true;
        }
        this.dispatcher.dispatch(this, new DispatchTask(4, task, this));
    }

    /** The next queued task; null marks the queue idle. */
    public final Runnable pollNext() {
        synchronized (this.queue) {
            Runnable next = this.queue.poll();
            // running is cleared under the same lock as the empty poll, so an execute that races
            // with it either lands in the queue before the poll or sees idle and starts a new
            // drain; no task is left queued with no drain to take it.
            if (next == null) {
                this.running = false;
            }
            return next;
        }
    }
}
