/*
 * One method that takes an array of WorkSpecEntry to schedule.
 */
package delayed;

import workspec.WorkSpecEntry;

/** Schedules work specs (handed in). */
public interface WorkScheduler {
    void schedule(WorkSpecEntry[] specs);
}
