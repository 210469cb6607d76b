/*
 * Immutable work entry identified only by its string id.
 */
package workspec;

/** One piece of work to schedule. */
public final class WorkSpecEntry {
    public final String id;

    public WorkSpecEntry(String id) {
        this.id = id;
    }
}
