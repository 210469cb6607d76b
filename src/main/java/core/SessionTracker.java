/*
 * Reads the session state from the agent's preferences through one shared instance.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PrefsProvider;

public final class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public final String getSessionId(Context context) {
        return PrefsProvider.get(context).getString("session_id", null);
    }

    /**
     * True when there is no session yet, or the last one ended more than 30 s ago.
     */
    public final boolean isExpired(Context context) {
        SharedPreferences preferences = PrefsProvider.get(context);
        // For example, a session that ended at t is still live at t+30000 and expired at t+30001,
        // because the test is strictly greater.
        return preferences.getString("session_id", null) == null
                || System.currentTimeMillis() - preferences.getLong("a_end_time", 0L) > 30000L;
    }
}
