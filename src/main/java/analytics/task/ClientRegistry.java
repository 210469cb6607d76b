/*
 * Keeps one RemoteConfigClient for the whole process, built on the first getInstance call. Later
 * calls return that same client and ignore their context.
 */
package analytics.task;

import android.content.Context;

public final class ClientRegistry {
    static ClientRegistry instance;

    public final RemoteConfigClient client;

    private ClientRegistry(Context context) {
        // The application context is stored, not the caller's, so an activity passed in is not
        // kept alive by the registry.
        client = new RemoteConfigClient(context.getApplicationContext());
    }

    public static synchronized ClientRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ClientRegistry(context);
        }
        return instance;
    }
}
