/*
 * Wraps the WorkScheduler given at construction; tag is a constant string.
 */
package delayed;

/** Passes delayed work on to its scheduler. */
public final class DelayedScheduler {
    public static final String tag = "DelayedScheduler";

    public final WorkScheduler scheduler;

    public DelayedScheduler(WorkScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
