/*
 * All state is static, and every preference write commits synchronously. closeSession and
 * endSession also hand the session row to DataManager, and reportSession forces an envelope.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import prefs.PrefsProvider;

/**
 * Opens, closes and ends sessions in the agent's preferences: session_id, session_start_time,
 * a_start_time and a_end_time (0 while the session is open).
 */
public final class SessionManager {
    public static Context context;
    /**
     * Mirrors the id last created here; it is cleared when the session closes.
     */
    public static String sessionId;
    public static boolean sessionChanged;
    public static boolean foregroundPending;
    public static long lastActivityEndTime;

    public static String createSessionId(Context ctx) {
        String id = UUID.randomUUID().toString();
        PrefsProvider.get(ctx).edit().putString("session_id", id).commit();
        return id;
    }

    public static void openSession(Context ctx, long ts, boolean newId) {
        PrefsProvider.get(ctx).edit().putLong("session_start_time", ts).putLong("a_start_time", ts)
                .putLong("a_end_time", 0L).commit();
        // Without newId, the stored session_id stays, so the reopened session keeps its old id.
        if (newId) {
            sessionId = createSessionId(ctx);
        }
    }

    /**
     * Ends the current session at ts and drops its id; false when there is no session.
     */
    public static boolean closeSession(Context ctx, long ts, boolean save) {
        SharedPreferences preferences = PrefsProvider.get(ctx);
        if (preferences.getString("session_id", null) == null) {
            return false;
        }
        // The end time is written before saveSession reads it. session_id is removed only
        // afterwards, because saveSession also reads the id.
        preferences.edit().putLong("a_end_time", ts).commit();
        if (save) {
            DataManager.getInstance(ctx).saveSession(ctx);
        }
        preferences.edit().remove("session_id").commit();
        sessionId = null;
        return true;
    }

    public static void reportSession(Context ctx) {
        DataManager.getInstance(ctx).buildEnvelope(true);
    }

    public static void endSession(Context ctx, Object o) {
        // A non-null o must be a Long, or the cast throws; null means the current time.
        long ts = o == null ? System.currentTimeMillis() : (Long) o;
        PrefsProvider.get(ctx).edit().putLong("a_end_time", ts).commit();
        // Unlike closeSession, this keeps the stored session_id.
        foregroundPending = true;
        DataManager.getInstance(ctx).saveSession(ctx);
    }
}
