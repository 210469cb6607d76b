/*
 * Shared log tag, and one process-wide copy-on-write list of registered listeners.
 */
package registry;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerRegistry {
    public static final String tag = "ListenerRegistry";
    public static CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
