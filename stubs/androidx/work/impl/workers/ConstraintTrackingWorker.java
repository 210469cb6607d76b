// Stand-in for the work library's constraint-tracking worker (not served here).
package androidx.work.impl.workers;

import java.util.concurrent.CompletableFuture;

public final class ConstraintTrackingWorker {
    public final Object u = new Object();
    public boolean v;
    public final Result w = new Result();

    /** The worker's result future. */
    public static final class Result extends CompletableFuture<Object> {
        public final void i(Object value) {
            complete(value);
        }

        public final void k(CompletableFuture<Object> future) {
            future.whenComplete((value, error) -> {
                if (error != null) {
                    completeExceptionally(error);
                } else {
                    complete(value);
                }
            });
        }
    }
}
