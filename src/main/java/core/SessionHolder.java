/*
 * One SessionManager, created when this class loads and shared by all callers.
 */
package core;

public abstract class SessionHolder {
    public static final SessionManager manager = new SessionManager();
}
