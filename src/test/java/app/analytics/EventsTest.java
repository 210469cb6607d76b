/*
 * Tests the event pipeline through send: which codes store rows in the events table and which pack
 * them into envelopes, how deferred mode, another process and silent mode change that, and how
 * session rows, app properties, debug preferences and pending values are kept. rows counts a table
 * in the DataManager database, and content reads an envelope's content array by id.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import core.ConfigHolder;
import core.DataManager;
import core.Database;
import env.SilentMode;
import monitor.DeferredMode;
import prefs.PrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AgentTestBase {
    private long rows(String table) {
        return DatabaseUtils.queryNumEntries(DataManager.getInstance(app).database.getReadableDatabase(), table);
    }

    private JSONArray content(long envelopeId) throws Exception {
        return HandlerHolder.handler.loadJsonData(envelopeId).getJSONArray("content");
    }

    @Test
    public void eventsAreStoredAndPackedIntoEnvelopes() throws Exception {
        // 4097 packs the event straight into envelope 1, whose header carries version 1.0, and
        // leaves no event row behind.
        send(4097, new JSONObject().put("e", 1));
        assertEquals(0, rows(Database.EVENTS));
        assertEquals(1, content(1).getJSONObject(0).getInt("e"));
        assertEquals("1.0", HandlerHolder.handler.loadJsonData(1).getJSONObject("header").getString("version"));
        // storeJsonData takes the next envelope id, 2, and loadJsonData returns the stored JSON
        // unchanged.
        HandlerHolder.handler.storeJsonData(new JSONObject().put("x", 2));
        assertEquals(2, HandlerHolder.handler.loadJsonData(2).getInt("x"));

        // 4098 and 4355 only store rows, and the null-payload 4097 builds no envelope, so events
        // and envelopes both stand at 2.
        send(4098, new JSONObject().put("e", 2).put("__i", "-1"));
        send(4355, new JSONObject().put("e", 3));
        send(4097, null);
        assertEquals(2, rows(Database.EVENTS));
        assertEquals(2, rows(Database.ENVELOPES));
        // 4100 packs every stored row into envelope 3 and empties the events table.
        send(4100, null);
        assertEquals(0, rows(Database.EVENTS));
        assertEquals(2, content(3).length());
    }

    @Test
    public void anotherProcessOnlyStoresItsEvents() throws Exception {
        // Outside the main process even 4097 only stores a row, and no envelope is built.
        ShadowApplication.setProcessName("app.analytics:sub");
        send(4097, new JSONObject().put("e", 1));
        send(4355, new JSONObject().put("e", 2));
        assertEquals(2, rows(Database.EVENTS));
        assertEquals(0, rows(Database.ENVELOPES));
    }

    @Test
    public void deferredModeBuildsOnlyWhenForced() throws Exception {
        // In deferred mode neither 4099 nor 8210 builds an envelope; only 4100 forces one.
        DataManager.getInstance(app).modeHolder.mode = new DeferredMode();
        send(4098, new JSONObject().put("e", 1));
        send(4099, null);
        send(8210, null);
        assertEquals(0, rows(Database.ENVELOPES));
        send(4100, null);
        assertEquals(1, rows(Database.ENVELOPES));

        // With the mode cleared, 8210 and 4099 each pack the stored rows, which gives envelopes 2
        // and 3.
        DataManager.getInstance(app).modeHolder.mode = null;
        send(4355, new JSONObject().put("e", 2));
        send(8210, null);
        send(4355, new JSONObject().put("e", 3));
        send(4099, null);
        assertEquals(3, rows(Database.ENVELOPES));
    }

    @Test
    public void headerIsKeptUntilTheCacheIsReset() throws Exception {
        send(4097, new JSONObject());
        // The header is cached from the first envelope, so the account set afterwards is missing
        // from envelope 2 until 4105 resets the cache.
        UserProfile.account[0] = "p";
        UserProfile.account[1] = "u";
        send(4097, new JSONObject());
        assertTrue(HandlerHolder.handler.loadJsonData(2).getJSONObject("header").getJSONArray("account").isNull(0));
        send(4105, null);
        send(4097, new JSONObject());
        assertEquals("u", HandlerHolder.handler.loadJsonData(3).getJSONObject("header").getJSONArray("account").getString(1));
    }

    @Test
    public void sessionRowsAreBuiltOnDelayAndWhenTheNetworkReturns() throws Exception {
        // Seeds a stored session so 8208 can build its rows from it.
        PrefsProvider.get(app).edit().putString("session_id", "s1").putLong("session_start_time", 5L).commit();
        send(8208, null);
        // Envelope 1 holds the session start row followed by a row with the session id and an
        // a_start_time field; 4353 then builds a one-row envelope.
        assertEquals(5L, content(1).getJSONObject(0).getLong("session_start_time"));
        assertEquals("s1", content(1).getJSONObject(1).getString("id"));
        assertTrue(content(1).getJSONObject(1).has("a_start_time"));
        send(4353, null);
        assertEquals(1, content(2).length());

        DataManager dataManager = DataManager.getInstance(app);
        // With neither session flag set, onNetworkAvailable builds nothing. With both set, it
        // builds envelope 3 with a session start time and envelope 4 with an a_start_time row.
        HandlerHolder.handler.onNetworkAvailable();
        idle();
        assertEquals(2, rows(Database.ENVELOPES));
        dataManager.instantSessionStarted = true;
        dataManager.sessionStarted = true;
        HandlerHolder.handler.onNetworkAvailable();
        idle();
        assertTrue(content(3).getJSONObject(0).has("session_start_time"));
        assertTrue(content(4).getJSONObject(0).has("a_start_time"));
    }

    @Test
    public void appPropertiesAreRegisteredRemovedAndSaved() throws Exception {
        AgentState agent = AgentBootstrap.agent;
        SharedPreferences preferences = PrefsProvider.get(app);
        // 8195 registers the properties and 8199 removes one by key, which leaves only b.
        send(8195, new JSONObject().put("a", 1).put("b", 2));
        send(8199, "a");
        assertEquals("{\"b\":2}", agent.appProperties.toString());
        // 8197 saves the current properties to the agent preferences, and 8196 deletes the saved
        // copy.
        send(8197, null);
        assertEquals("{\"b\":2}", preferences.getString("sp_uapp", null));
        send(8196, null);
        assertFalse(preferences.contains("sp_uapp"));
        // After 8201 clears them, 8197 creates an empty object but leaves the saved key absent.
        send(8201, null);
        assertNull(agent.appProperties);
        send(8197, null);
        assertEquals(0, agent.appProperties.length());
        assertFalse(preferences.contains("sp_uapp"));
    }

    @Test
    public void realtimeDebugPrefsNeedAllThreeFields() throws Exception {
        SharedPreferences debugPrefs = app.getSharedPreferences(DebugSettings.rtdKey, Context.MODE_PRIVATE);
        // An empty period rejects the whole record, so nothing is saved until all three fields are
        // non-empty.
        send(8214, new JSONObject().put("startTime", "1").put("period", "").put("debugkey", "k"));
        assertTrue(debugPrefs.getAll().isEmpty());
        send(8214, new JSONObject().put("startTime", "1").put("period", "60").put("debugkey", "k"));
        assertEquals("60", debugPrefs.getString("period", null));
        assertEquals("k", debugPrefs.getString("debugkey", null));
        send(8215, null);
        assertTrue(debugPrefs.getAll().isEmpty());
    }

    @Test
    public void pendingValuesAreKeptUnderTheirKey() throws Exception {
        // An empty __ii key is skipped; otherwise the value is saved under that key with the key
        // field removed, so only k is kept, as {v:1}.
        send(4106, new JSONObject().put("__ii", "").put("v", 0));
        send(4106, new JSONObject().put("__ii", "k").put("v", 1));
        SharedPreferences pending = app.getSharedPreferences("agent_pending", Context.MODE_PRIVATE);
        assertEquals(1, pending.getAll().size());
        assertEquals("{\"v\":1}", pending.getString("k", null));
    }

    @Test
    public void silentModeDropsEventsAndCleansTheDatabase() throws Exception {
        send(4355, new JSONObject());
        HandlerHolder.handler.storeJsonData(new JSONObject());
        // Once the config turns silent, 4355 stores nothing more, and 4357 empties both tables and
        // sets the clean flag in the silent-mode preferences.
        ConfigHolder.INSTANCE.config = new JSONObject().put("silent", true);
        send(4355, new JSONObject());
        assertEquals(1, rows(Database.EVENTS));
        send(4357, null);
        assertEquals(0, rows(Database.EVENTS));
        assertEquals(0, rows(Database.ENVELOPES));
        assertTrue(app.getSharedPreferences(SilentMode.prefsName, Context.MODE_PRIVATE).getBoolean("clean", false));
    }
}
