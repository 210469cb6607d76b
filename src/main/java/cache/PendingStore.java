/*
 * A singleton whose static context is set by the first getInstance call with a non-null argument.
 * put writes straight to the private "agent_pending" preferences with a synchronous commit, so
 * getInstance must run before put.
 */
package cache;

import android.content.Context;

/**
 * Values kept across restarts until they are sent.
 */
public final class PendingStore {
    private static final PendingStore INSTANCE = new PendingStore();
    public static Context context;

    public static synchronized PendingStore getInstance(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        return INSTANCE;
    }

    public static void put(String key, String value, int type) {
        // A value already stored under the same key is overwritten.
        context.getSharedPreferences("agent_pending", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
