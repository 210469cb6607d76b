/*
 * Holds process-wide debug settings in static fields. The accessors here read and write debugKey
 * and debugKeyReceived under the shared lock object, so the two change together. The other flags
 * and counters are plain fields without that guard, and rtdKey is looked up once when the class
 * loads.
 */
package app.analytics;

import java.util.HashMap;

import core.ConfigHolder;
import core.AgentLog;

public abstract class DebugSettings {

    public static String sessionToken;

    public static int sessionCount;

    public static boolean pendingSessionChange;

    public static boolean debugMode;

    public static final String rtdKey;

    public static final Object lock;

    public static boolean debugKeyReceived;

    public static String debugKey;

    static {
        final ConfigHolder configHolder;
        configHolder = ConfigHolder.INSTANCE;
        configHolder.getClass();
        rtdKey = AgentLog.get("rtd");
        lock = new Object();
        debugKeyReceived = false;
        debugKey = "";
    }

    public static String getDebugKey() {
        synchronized (lock) {
            return debugKey;
        }
    }

    public static boolean isDebugKeyReceived() {
        synchronized (lock) {
            return debugKeyReceived;
        }
    }

    /**
     * Marks the key as received even when the map has no "debugkey" entry, and in that case the
     * previous key is kept.
     */
    public static void setDebugParams(final HashMap hashMap) {
        synchronized (lock) {
            debugKeyReceived = true;
            if (hashMap.containsKey("debugkey")) {
                debugKey = (String) hashMap.get("debugkey");
            }
        }
    }
}
