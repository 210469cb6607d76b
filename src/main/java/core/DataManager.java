/*
 * Stores events as JSON rows, packs them into envelopes and records the sign-in account. The
 * singleton's Database is opened with the static application context, so the first getInstance
 * call needs a non-null context, and the static saveJson and loadJson depend on that call.
 * saveSession and buildSession turn the session preferences into event rows. buildEnvelope drains
 * the events table into one envelope row and honours the deferred mode unless forced.
 */
package core;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.UserProfile;
import env.AppInfo;
import logging.UtilLog;
import monitor.DeferredMode;
import prefs.PrefsProvider;
import schema.Columns;
import storage.PrefStore;

/**
 * Keeps the events and session rows in the Database and packs them into envelopes.
 */
public final class DataManager {
    public static Context context;
    public static DataManager instance;
    // The crash library's static setPuidAndProvider(uid, provider), when the library is present.
    public static final Class crashClass;
    public static final Method setPuidMethod;

    public final Object lock = new Object();
    public boolean instantSessionStarted;
    public boolean sessionStarted;
    public final ModeHolder modeHolder = new ModeHolder();
    public final Database database;
    /**
     * Built on the first non-empty envelope and reused until resetCache. Later account or session
     * changes appear only after the header is cleared.
     */
    public JSONObject header;

    static {
        Class found = null;
        Method method = null;
        // The lookup runs once, when DataManager loads. Any failure, including a missing class,
        // leaves both fields null.
        try {
            found = Class.forName("crashlib.CrashAgent");
            method = found.getMethod("setPuidAndProvider", String.class, String.class);
        } catch (Throwable t) {
        }
        crashClass = found;
        setPuidMethod = method;
    }

    private DataManager() {
        // Reads the static context, which getInstance sets just before constructing.
        database = new Database(context);
    }

    public static synchronized DataManager getInstance(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public final void store(Object o) {
        ContentValues values = new ContentValues();
        // Stores the object's toString, so any value whose text is JSON works. buildEnvelope later
        // parses each row back with new JSONObject.
        values.put("json", o.toString());
        database.getWritableDatabase().insert(Database.EVENTS, null, values);
    }

    public final void saveSession(Context ctx) {
        SharedPreferences preferences = PrefsProvider.get(ctx);
        try {
            // Missing long keys become 0. A missing session_id leaves "id" out, because
            // JSONObject.put with a null value removes the key.
            store(new JSONObject().put("id", preferences.getString("session_id", null))
                    .put("a_start_time", preferences.getLong("a_start_time", 0L))
                    .put("a_end_time", preferences.getLong("a_end_time", 0L)));
        } catch (JSONException e) {
        }
    }

    public final void buildSession(boolean envelope) {
        SharedPreferences preferences = PrefsProvider.get(context);
        try {
            store(new JSONObject().put("id", preferences.getString("session_id", null))
                    .put("session_start_time", preferences.getLong("session_start_time", 0L)));
        } catch (JSONException e) {
        }
        // Forcing the build means a deferred mode does not hold back the session row just stored.
        if (envelope) {
            buildEnvelope(true);
        }
    }

    /**
     * Packs every stored row into one envelope and removes those rows. Unless forced, a deferred
     * mode builds nothing.
     */
    public final void buildEnvelope(boolean force) {
        if (!force && modeHolder.getMode() instanceof DeferredMode) {
            return;
        }
        SQLiteDatabase db = database.getWritableDatabase();
        JSONArray rows = new JSONArray();
        long lastId = 0;
        try {
            // Rows come in _id order, with the id in column 0 and the JSON in column 1, so lastId
            // ends at the highest id read.
            try (Cursor cursor = db.query(Database.EVENTS, Columns.NAMES, null, null, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    lastId = cursor.getLong(0);
                    rows.put(new JSONObject(cursor.getString(1)));
                }
            }
            // With no rows, nothing is written and the header is not built.
            if (rows.length() == 0) {
                return;
            }
            // The header combines the app version, the current session_id (null when there is
            // none) and the account as a two-element array that may hold nulls.
            if (header == null) {
                String[] account = UserProfile.getAccount(context);
                header = new JSONObject().put("version", AppInfo.getVersionName(context))
                        .put("session_id", SessionTracker.getInstance().getSessionId(context))
                        .put("account", new JSONArray().put(account[0]).put(account[1]));
            }
            saveJson(new JSONObject().put("header", header).put("content", rows));
            // Deletes only ids up to lastId, and only after the envelope is saved. For example, if
            // rows 3, 4 and 7 are read, lastId is 7, and a row 8 inserted meanwhile stays for the
            // next envelope.
            db.delete(Database.EVENTS, "_id <= ?", new String[]{String.valueOf(lastId)});
        } catch (JSONException e) {
            UtilLog.error("DataManager", "build envelope failed: " + e.getMessage());
        }
    }

    public final void resetCache() {
        header = null;
    }

    public final void onSignIn(Object o) {
        if (!(o instanceof JSONObject)) {
            return;
        }
        // optString returns "" for a missing key, so absent fields are stored as empty strings.
        String provider = ((JSONObject) o).optString("provider");
        String uid = ((JSONObject) o).optString("uid");
        // Updates the shared array that UserProfile.getAccount returns, and the au_p and au_u
        // preferences it loads from. The cached header keeps the old account until resetCache.
        UserProfile.account[0] = provider;
        UserProfile.account[1] = uid;
        PrefStore.getInstance(context);
        PrefStore.getPreferences().edit().putString("au_p", provider).putString("au_u", uid).commit();
    }

    public static long saveJson(JSONObject json) {
        ContentValues values = new ContentValues();
        values.put("json", json.toString());
        // Returns the new row id, which loadJson accepts, or -1 if the insert fails.
        return getInstance(context).database.getWritableDatabase().insert(Database.ENVELOPES, null, values);
    }

    public static JSONObject loadJson(long id) {
        SQLiteDatabase db = getInstance(context).database.getReadableDatabase();
        try (Cursor cursor = db.query(Database.ENVELOPES, Columns.NAMES, "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            // Returns null when no row has that id or its text is not valid JSON.
            return cursor.moveToFirst() ? new JSONObject(cursor.getString(1)) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
