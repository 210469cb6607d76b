/*
 * Maps a name to a storage name and keeps the result in a static cache.
 */
package core;

import java.util.HashMap;

public abstract class AgentLog {
    public static final HashMap cache = new HashMap();

    /**
     * The storage name for name, made on the first call and cached.
     */
    public static synchronized String get(String name) {
        // For example, get("events") returns "agent_events", and later calls return the cached
        // string. The method is synchronized, so two first callers cannot both insert.
        String storageName = (String) cache.get(name);
        if (storageName == null) {
            storageName = "agent_" + name;
            cache.put(name, storageName);
        }
        return storageName;
    }
}
