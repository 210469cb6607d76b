/*
 * Asks a vendor device-id service for the OAID by binding to it, waiting on the client's latch and
 * then unbinding.
 */
package oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import service.connection.ServiceConnector;

public abstract class OaidHelper {
    /**
     * Binds the vendor's id service and waits (at most 3 s) for its answer; null when it is not
     * bound. Must not run on the main thread, which delivers the connection.
     */
    public static String getOaid(Context context) {
        CoolpadOaidClient client = new CoolpadOaidClient(context);
        ServiceConnector connector = new ServiceConnector(client, 2);
        Intent intent = new Intent().setComponent(new ComponentName("com.coolpad.deviceidsupport",
                "com.coolpad.deviceidsupport.DeviceIdService"));
        // If binding fails, nothing is awaited or unbound, and the result is null.
        if (context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
            try {
                client.latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it; the service is still
                // unbound below.
                Thread.currentThread().interrupt();
            }
            context.unbindService(connector);
        }
        // After a timeout, this may still be null.
        return client.oaid;
    }
}
