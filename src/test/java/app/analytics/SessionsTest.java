/*
 * Robolectric tests that drive the analytics agent with send(code, payload) messages and then
 * check what lands in the agent's SharedPreferences, in PrefStore and in static fields such as
 * SessionManager.sessionId and sessionChanged. The steps inside each test depend on their order,
 * because each message reads state the earlier ones wrote: start and end times, version fields and
 * session id. Static flags and ConfigHolder's config outlive a single message, so a test resets
 * them by hand before an assertion that must see a fresh change.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core.ConfigHolder;
import core.SessionManager;
import crashlib.CrashAgent;
import dispatch.EventDispatcher;
import prefs.PrefsProvider;
import storage.PrefStore;

/**
 * Robolectric supplies SharedPreferences, activities and looper timing, so no device is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest extends AgentTestBase {
    @Test
    public void sessionsStartExtendAndEnd() throws Exception {
        SharedPreferences preferences = PrefsProvider.get(app);
        // A 4352 message stamped 1000 opens a session: the flag goes up and 1000 becomes
        // session_start_time.
        send(4352, 1000L);
        assertTrue(SessionManager.sessionChanged);
        assertEquals(1000L, preferences.getLong("session_start_time", 0L));

        // The first 4103 after that records the app version (1.0, code 1), clears sessionChanged
        // and persists the in-memory session id.
        send(4103, 2000L);
        assertEquals("1.0", preferences.getString("versionname", null));
        assertEquals(1, preferences.getInt("versioncode", 0));
        assertFalse(SessionManager.sessionChanged);
        String sessionId = preferences.getString("session_id", null);
        assertEquals(SessionManager.sessionId, sessionId);

        // A second 4103 keeps the same id, moves a_start_time to 3000 and leaves stored JSON data
        // whose first content entry carries that id.
        send(4103, 3000L);
        assertEquals(sessionId, SessionManager.sessionId);
        assertEquals(3000L, preferences.getLong("a_start_time", 0L));
        assertEquals(sessionId, HandlerHolder.handler.loadJsonData(1).getJSONArray("content").getJSONObject(0).getString("id"));

        // 4104 stamps a_end_time and raises foregroundPending.
        send(4104, 4000L);
        assertEquals(4000L, preferences.getLong("a_end_time", 0L));
        assertTrue(SessionManager.foregroundPending);
    }

    @Test
    public void instantSessionOpensOnlyAfterExpiryOrUpgrade() {
        SharedPreferences preferences = PrefsProvider.get(app);
        // The stored state looks like a session that ended 1 s ago under the current version 1.0.
        preferences.edit().putString("session_id", "s1").putString("versionname", "1.0")
                .putLong("a_end_time", System.currentTimeMillis() - 1000L).putLong("session_start_time", 1L).commit();
        // With that short gap, 4352 changes nothing and session_start_time stays 1.
        send(4352, null);
        assertFalse(SessionManager.sessionChanged);
        assertEquals(1L, preferences.getLong("session_start_time", 0L));

        // A gap of 31 s is long enough: the next 4352 restarts the session at 7000 but keeps the
        // id s1.
        preferences.edit().putLong("a_end_time", System.currentTimeMillis() - 31000L).commit();
        send(4352, 7000L);
        assertTrue(SessionManager.sessionChanged);
        assertEquals(7000L, preferences.getLong("session_start_time", 0L));
        assertEquals("s1", preferences.getString("session_id", null));

        // The flag is static and still true from the step above, so it is cleared; otherwise the
        // next assertTrue would pass without a new change.
        SessionManager.sessionChanged = false;
        // A fresh end time rules out expiry, so here only the stored version 0.9 differing from
        // 1.0 can open the session, and it comes with a new id.
        preferences.edit().putString("versionname", "0.9").putLong("a_end_time", System.currentTimeMillis()).commit();
        send(4352, 8000L);
        assertTrue(SessionManager.sessionChanged);
        assertNotEquals("s1", preferences.getString("session_id", null));
    }

    @Test
    public void upgradeKeepsOldStateAndClosesAPendingSession() {
        SharedPreferences preferences = PrefsProvider.get(app);
        // Stored version 0.9, code 9 and pre_version 0.8 differ from the running 1.0, and
        // sessionChanged=true stands for a session still open.
        preferences.edit().putString("session_id", "s1").putString("versionname", "0.9").putInt("versioncode", 9)
                .putString("pre_version", "0.8").commit();
        SessionManager.sessionChanged = true;
        send(4103, 5000L);
        // On 4103 the old version triple is copied to the vers_ keys before versionname is
        // overwritten; the session id is dropped and the open session ends at 5000.
        assertEquals("0.9", preferences.getString("vers_name", null));
        assertEquals(9, preferences.getInt("vers_code", 0));
        assertEquals("0.8", preferences.getString("vers_pre_version", null));
        assertEquals("1.0", preferences.getString("versionname", null));
        assertNull(preferences.getString("session_id", null));
        assertEquals(5000L, preferences.getLong("a_end_time", 0L));
        assertNotNull(HandlerHolder.handler.loadJsonData(1));
    }

    @Test
    public void foregroundIsCountedEveryFiveSecondsWhileAnActivityIsResumed() throws Exception {
        SharedPreferences preferences = PrefsProvider.get(app);
        preferences.edit().putString("session_id", "s1").putString("versionname", "1.0").commit();
        // Foreground counting runs only while header_foreground_count is true in the shared
        // config.
        ConfigHolder.INSTANCE.config = new JSONObject().put("header_foreground_count", true);
        // setup() takes the activity through create, start and resume, so an activity is resumed
        // when the messages arrive.
        Robolectric.buildActivity(Activity.class).setup();
        send(4104, 1000L);
        send(4103, 2000L);
        // 4104 followed by 4103 gives the first count at once, before any delay passes.
        assertEquals(1L, preferences.getLong("fg_count", 0L));
        // Advancing the dispatcher's looper by 5 s runs exactly one delayed count.
        shadowOf(EventDispatcher.getHandler().getLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2L, preferences.getLong("fg_count", 0L));
        // With the flag gone the repeating count stops: 10 more seconds leave fg_count at 2.
        ConfigHolder.INSTANCE.config = new JSONObject();
        shadowOf(EventDispatcher.getHandler().getLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2L, preferences.getLong("fg_count", 0L));
    }

    @Test
    public void accountSignsInSetsPropertiesAndSignsOff() throws Exception {
        PrefsProvider.get(app).edit().putString("session_id", "s1").commit();
        // A property sent before any sign-in is not kept, so k never reaches PrefStore.
        send(4358, new JSONObject().put("pk", "k").put("pv", "v"));
        // Sign-in with provider p and uid u fills UserProfile.account and saves the provider under
        // au_p.
        send(4101, new JSONObject().put("provider", "p").put("uid", "u"));
        assertEquals("u", UserProfile.account[1]);
        SharedPreferences store = PrefStore.getPreferences();
        assertEquals("p", store.getString("au_p", null));
        assertFalse(store.contains("k"));
        // The _$! prefix is removed from the key, and the number 3 is stored as the string "3".
        send(4358, new JSONObject().put("pk", "_$!mobile").put("pv", "123"));
        send(4358, new JSONObject().put("pk", "age").put("pv", 3));
        assertEquals("123", store.getString("mobile", null));
        assertEquals("3", store.getString("age", null));

        // Sign-off at ts 9000 clears the account, drops au_u and starts a new session at 9000 with
        // an id other than s1.
        send(4102, new JSONObject().put("ts", 9000L));
        assertNull(UserProfile.account[0]);
        assertFalse(store.contains("au_u"));
        SharedPreferences preferences = PrefsProvider.get(app);
        assertEquals(9000L, preferences.getLong("session_start_time", 0L));
        assertNotEquals("s1", preferences.getString("session_id", null));

        // This message hands uid and provider on to CrashAgent.
        send(4356, new JSONObject().put("uid", "u2").put("provider", "p2"));
        assertEquals("u2", CrashAgent.uid);
        assertEquals("p2", CrashAgent.provider);
    }
}
