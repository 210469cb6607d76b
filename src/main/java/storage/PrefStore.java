/*
 * getInstance records the application context of the first non-null context in a static field and
 * always returns the one shared instance. getPreferences reads that field, so it returns null
 * until getInstance has been given a context. put and clear take their own context and write
 * synchronously with commit.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The agent's own preferences file, and String values in named files.
 */
public final class PrefStore {
    private static final PrefStore INSTANCE = new PrefStore();
    public static Context context;

    public static synchronized PrefStore getInstance(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        return context == null ? null : context.getSharedPreferences("agent_store", Context.MODE_PRIVATE);
    }

    public static void put(Context ctx, String file, String key, String value) {
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void clear(Context ctx, String file) {
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
