/*
 * Returns the private agent preferences file for a context, or null when the context is null.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsProvider {
    public static SharedPreferences get(Context context) {
        return context == null ? null : context.getSharedPreferences("agent_prefs", Context.MODE_PRIVATE);
    }
}
