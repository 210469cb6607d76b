/*
 * Unregisters one config callback. When the owner has a context, it sends event 32790 with the
 * registry's client, then removes this object from the shared listener list under the
 * ListenerRegistry class lock.
 */
package analytics.task;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import dispatch.EventDispatcher;

import registry.ListenerRegistry;

public final class CallbackUnregister {
    public final RemoteConfigClient owner;

    public CallbackUnregister(RemoteConfigClient owner) {
        this.owner = owner;
    }

    public final void unregister() {
        Context context = this.owner.context;
        if (context != null) {
            EventDispatcher.send(context, 32790, ClientRegistry.getInstance(context).client, null);
        }
        // Holding the class lock orders this removal with other code that locks the same class.
        // Any exception from the removal is swallowed, so unregistering does not fail here.
        synchronized (ListenerRegistry.class) {
            try {
                CopyOnWriteArrayList copyOnWriteArrayList = ListenerRegistry.listeners;
                if (copyOnWriteArrayList != null) {
                    copyOnWriteArrayList.remove(this);
                }
            } catch (Exception unused) {
            }
        }
    }
}
