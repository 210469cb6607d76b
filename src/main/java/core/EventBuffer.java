/*
 * An empty class with no fields or methods; AgentState holds a reference to one.
 */
package core;

public final class EventBuffer {
}
