/*
 * Mutable holder of a current state that watchers read and may change.
 */
package trackers;

/** Holds the state that constraint watchers are given. */
public final class StateTracker {
    public Object currentState;
}
