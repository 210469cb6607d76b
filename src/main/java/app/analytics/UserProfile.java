/*
 * The account array is loaded lazily from preferences and then updated in place. The property
 * setters each write one string entry with a synchronous commit.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import storage.PrefStore;

/**
 * The signed-in account {provider, uid} and its profile properties, kept in PrefStore's preferences.
 */
public abstract class UserProfile {
    public static final String[] account = new String[2];

    public static String[] getAccount(Context context) {
        // Preferences are read only while both slots are null. If both stored values are missing,
        // the slots stay null and the next call reads again.
        if (account[0] == null && account[1] == null && context != null) {
            // getInstance is called with the context before the preferences are fetched.
            PrefStore.getInstance(context);
            SharedPreferences preferences = PrefStore.getPreferences();
            if (preferences != null) {
                account[0] = preferences.getString("au_p", null);
                account[1] = preferences.getString("au_u", null);
            }
        }
        // Returns the shared array itself, so later writes to account, such as
        // DataManager.onSignIn, are seen by every caller.
        return account;
    }

    public static void setProperty(String key, Object value) {
        SharedPreferences preferences = PrefStore.getPreferences();
        if (preferences != null) {
            // String.valueOf turns a null value into the text "null". Nothing is written when
            // getPreferences returns null.
            preferences.edit().putString(key, String.valueOf(value)).commit();
        }
    }

    public static void setMobile(String mobile) {
        setProperty("mobile", mobile);
    }

    public static void setEmail(String email) {
        setProperty("email", email);
    }
}
