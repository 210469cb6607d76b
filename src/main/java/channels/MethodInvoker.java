/*
 * One method that takes a method name, its arguments and a result object.
 */
package channels;

/** Calls a named method over a channel (handed in). */
public interface MethodInvoker {
    void invokeMethod(String method, Object arguments, Object result);
}
