/*
 * Robolectric tests for three agent paths: applying a remote config and unregistering listeners,
 * collecting the OAID from a bound device-id service and starting an instant session, and binding
 * the OpenID service and waking a waiter. AgentTestBase resets static state before each test, and
 * client() rebuilds the ClientRegistry singleton, so no client carries over between tests.
 */
package analytics.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.coolpad.deviceidsupport.DeviceIdService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.analytics.AgentTestBase;
import core.SessionManager;
import env.SilentMode;
import features.FeatureFlags;
import openid.OpenIdProxy;
import openid.OpenIdService;
import prefs.PrefsProvider;
import registry.ListenerRegistry;
import service.connection.ConnectionHolder;
import service.connection.DeviceIdClient;
import service.connection.ServiceConnector;
import storage.PreferenceNames;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AgentTestBase {
    /**
     * Robolectric routes bindService for an intent naming this component to whatever service a
     * test registers for it.
     */
    private static final ComponentName DEVICE_ID_SERVICE = new ComponentName("com.coolpad.deviceidsupport",
            "com.coolpad.deviceidsupport.DeviceIdService");

    private RemoteConfigClient client() {
        // The singleton is cleared first so that getInstance builds a new client bound to this
        // test's Application.
        ClientRegistry.instance = null;
        return ClientRegistry.getInstance(app).client;
    }

    @Test
    public void remoteConfigIsAppliedAndListenersLeave() throws Exception {
        RemoteConfigClient client = client();
        new ConfigReadyHandler(client).onConfigReady(new JSONObject().put("silent", true).put("f", true));
        // The second, null config must leave the flags from the first in place, as the asserts
        // after idle check.
        new ConfigReadyHandler(client).onConfigReady(null);
        idle();
        assertTrue(SilentMode.isEnabled());
        assertTrue(FeatureFlags.isEnabled("f"));

        // Built with a null context: unregistering it must log nothing, while the real client logs
        // exactly once.
        CallbackUnregister withoutContext = new CallbackUnregister(new RemoteConfigClient(null));
        CallbackUnregister unregister = new CallbackUnregister(client);
        ListenerRegistry.listeners.add(withoutContext);
        ListenerRegistry.listeners.add(unregister);
        ShadowLog.clear();
        withoutContext.unregister();
        idle();
        assertTrue(ShadowLog.getLogsForTag(ListenerRegistry.tag).isEmpty());
        unregister.unregister();
        idle();
        assertEquals(1, ShadowLog.getLogsForTag(ListenerRegistry.tag).size());
        assertTrue(ListenerRegistry.listeners.isEmpty());
    }

    /**
     * Runs the task on a worker thread and pumps the main looper while it is alive, so a task that
     * waits for main-thread callbacks such as service connections can finish. The join uses 10 ms
     * slices, and the event looper is idled at the end.
     */
    private void runOffMainThread(Runnable task) throws InterruptedException {
        Thread worker = new Thread(task);
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        idle();
    }

    @Test
    public void collectedOaidIsSavedAndStartsAnInstantSession() throws Exception {
        RemoteConfigClient client = client();
        // With no device-id service registered, collection saves nothing and starts no session.
        runOffMainThread(new DispatchTask(0, app, new OaidUpdateListener(client)));
        assertTrue(app.getSharedPreferences(PreferenceNames.fileName, Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(SessionManager.sessionChanged);

        DeviceIdService device = new DeviceIdService();
        // Registering the service lets the bind succeed, so the second run reads device.oaid,
        // saves it, and then changes the session.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(DEVICE_ID_SERVICE),
                DEVICE_ID_SERVICE, device);
        runOffMainThread(new DispatchTask(0, app, new OaidUpdateListener(client)));
        assertEquals(device.oaid, app.getSharedPreferences(PreferenceNames.fileName, Context.MODE_PRIVATE)
                .getString("key_umeng_sp_oaid", null));
        assertTrue(SessionManager.sessionChanged);
        assertTrue(PrefsProvider.get(app).contains("session_start_time"));
    }

    @Test
    public void openIdConnectionGivesTheServiceAndWakesTheWaiter() throws Exception {
        DeviceIdClient client = ConnectionHolder.INSTANCE;
        Binder local = new Binder();
        // The interface is attached, so a bind with this binder yields service itself; the plain
        // Binder used later has nothing attached and comes back wrapped in an OpenIdProxy.
        OpenIdService service = () -> local;
        local.attachInterface(service, "com.heytap.openid.IOpenID");
        Intent intent = new Intent().setComponent(DEVICE_ID_SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, DEVICE_ID_SERVICE, local);
        ServiceConnector connector = new ServiceConnector(client, 0);
        Thread waiter = new Thread(() -> {
            synchronized (client.lock) {
                try {
                    client.lock.wait(10000L);
                } catch (InterruptedException e) {
                }
            }
        });
        waiter.start();
        // Spins until the waiter is inside wait, so the connection's notify cannot arrive before
        // anyone waits and be lost.
        while (waiter.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(1);
        }
        app.bindService(intent, connector, Context.BIND_AUTO_CREATE);
        // Robolectric delivers onServiceConnected through the main looper, so idling it runs the
        // connector.
        shadowOf(Looper.getMainLooper()).idle();
        // The 2 s join is far under the 10 s wait, so a waiter still alive means no notify
        // arrived.
        waiter.join(2000L);
        assertFalse(waiter.isAlive());
        assertSame(service, client.service);

        Binder remote = new Binder();
        connector.onServiceConnected(DEVICE_ID_SERVICE, remote);
        assertSame(remote, ((OpenIdProxy) client.service).remote);
        connector.onServiceDisconnected(DEVICE_ID_SERVICE);
        assertNull(client.service);
    }
}
