/*
 * One EventHandler, created when this class loads and shared by every caller.
 */
package app.analytics;

public abstract class HandlerHolder {
    public static final EventHandler handler = new EventHandler();
}
