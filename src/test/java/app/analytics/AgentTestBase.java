/*
 * Before each test, points every static context at the current Robolectric Application and clears
 * cached singletons, session fields, config and account, so no test sees another's state. send
 * posts an event through EventDispatcher with the shared handler and then idles, so the event's
 * effects are visible when send returns.
 */
package app.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import cache.PendingStore;
import core.ConfigHolder;
import core.DataManager;
import core.SessionManager;
import dispatch.EventDispatcher;
import storage.PrefStore;

/**
 * Each test gets a new Application, so the agent's static state is reset to it, and events are sent
 * as the app sends them.
 */
public abstract class AgentTestBase {
    protected Application app;

    @Before
    public void resetAgent() {
        app = RuntimeEnvironment.getApplication();
        EventHandler.appContext = app;
        AgentState.appContext = app;
        AgentBootstrap.agent.appProperties = null;
        if (DataManager.instance != null) {
            // The old database is closed before the instance is dropped, so the next getInstance
            // opens a fresh one.
            DataManager.instance.database.close();
        }
        DataManager.context = null;
        DataManager.instance = null;
        SessionManager.context = null;
        SessionManager.sessionId = null;
        SessionManager.sessionChanged = false;
        SessionManager.foregroundPending = false;
        EventDispatcher.handler = null;
        ConfigHolder.INSTANCE.config = new JSONObject();
        UserProfile.account[0] = null;
        UserProfile.account[1] = null;
        PrefStore.context = null;
        PendingStore.context = null;
    }

    protected void send(int event, Object payload) {
        EventDispatcher.send(app, event, HandlerHolder.handler, payload);
        idle();
    }

    protected void idle() {
        shadowOf(EventDispatcher.getHandler().getLooper()).idle();
    }
}
