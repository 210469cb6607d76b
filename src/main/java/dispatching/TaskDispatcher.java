/*
 * dispatch runs the runnable on the wrapped executor, which alone decides the thread and the
 * timing.
 */
package dispatching;

import java.util.concurrent.Executor;

import queueing.LimitedTaskQueue;

/** Hands a queue's drain task to the executor it wraps. */
public final class TaskDispatcher {
    public final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public final void dispatch(LimitedTaskQueue queue, Runnable runnable) {
        this.executor.execute(runnable);
    }
}
