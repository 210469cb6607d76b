// Stand-in for the work library's constraint-tracking worker (not served here).
package androidx.work.impl.workers;

import java.util.concurrent.CompletableFuture;

public final class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public boolean areConstraintsUnmet;
    public final SettableFuture future = new SettableFuture();

    /** The worker's result future. */
    public static final class SettableFuture extends CompletableFuture<Object> {
        public final void set(Object value) {
            complete(value);
        }

        /**
         * Only the outcome is copied here; WorkManager's SettableFuture also cancels the given
         * future when itself cancelled.
         */
        public final void setFuture(CompletableFuture<Object> future) {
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
