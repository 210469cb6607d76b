/*
 * Robolectric test of ServiceConnector: the shadow application answers a bind of the
 * OverrideService intent with a plain Binder, and the connector passes it to a
 * TestingBillingClient. Binding and then idling the main looper delivers the connection; a later
 * disconnect must undo everything the connect set.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import service.connection.ServiceConnector;

@RunWith(RobolectricTestRunner.class)
public class BillingConnectionTest {
    @Test
    public void bindsOverrideServiceAndDisconnects() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, "OverrideService");
        Intent intent = new Intent().setComponent(component);
        Binder binder = new Binder();
        // Registers binder as the service returned for this exact intent, so bindService succeeds
        // without a real service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
        TestingBillingClient client = new TestingBillingClient();
        ServiceConnector connector = new ServiceConnector(client, 1);
        // Clearing the log first makes entry 0 of BillingLogger the one this bind writes.
        ShadowLog.clear();

        app.bindService(intent, connector, Context.BIND_AUTO_CREATE);
        // Robolectric posts onServiceConnected to the main looper; without idle() none of the
        // checks below would hold yet.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame holds because zzau.zzc wraps the binder and asBinder returns that same
        // object.
        assertSame(binder, client.overrideService.asBinder());
        assertEquals(2, client.connectionState);
        assertEquals("ApiSuccess api=26", ShadowLog.getLogsForTag("BillingLogger").get(0).msg);

        // Called directly to simulate the service going away; it must null the service and set the
        // state to 0.
        connector.onServiceDisconnected(component);
        assertNull(client.overrideService);
        assertEquals(0, client.connectionState);
    }
}
