/*
 * Receives numbered events and acts on two of them. One is passed on to the shared EventHandler
 * through the dispatch thread, and the other only writes a log line.
 */
package analytics.task;

import android.content.Context;

import app.analytics.HandlerHolder;
import dispatch.EventDispatcher;
import dispatch.EventTarget;
import logging.UtilLog;
import registry.ListenerRegistry;

/**
 * Takes the remote-config events: a collected OAID starts a fresh instant session.
 */
public final class RemoteConfigClient implements EventTarget {
    public final Context context;

    public RemoteConfigClient(Context context) {
        this.context = context;
    }

    @Override
    public final void handleEvent(int event, Object payload) {
        // Event 32788 is sent again as event 4352, with no payload, to HandlerHolder.handler on
        // the dispatch thread. Event 32790 only logs, and every other number is ignored.
        switch (event) {
            case 32788:
                EventDispatcher.send(context, 4352, HandlerHolder.handler, null);
                break;
            case 32790:
                UtilLog.info(ListenerRegistry.tag, "--->>> config listener unregistered.");
                break;
            default:
                break;
        }
    }
}
