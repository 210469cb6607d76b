/*
 * One method that takes an event number and an untyped payload.
 */
package dispatch;

public interface EventTarget {
    void handleEvent(int event, Object payload);
}
