/*
 * A marker interface with no methods, used only as a type.
 */
package markers;

public interface ListenerTag {
}
