// Stand-in for the work library's worker results (not served here).
package androidx.work;

public abstract class ListenableWorker {
    /**
     * This stub's Result has no success(), failure() or retry() factories, unlike WorkManager's.
     */
    public abstract static class Result {
        public static final class Failure extends Result {
        }
    }
}
