/*
 * The background thread and its Handler are created on first use and then kept. Both send methods
 * wrap the target call in a runnable that runs on that thread.
 */
package dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Hands events to their targets on one background thread, in the order they were sent.
 */
public abstract class EventDispatcher {
    public static Handler handler;

    /**
     * synchronized, so concurrent first callers start only one thread.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("agent-events");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void send(Context context, int event, EventTarget target, Object payload) {
        getHandler().post(() -> target.handleEvent(event, payload));
    }

    /**
     * Sends the event after delayMillis, first dropping a pending message of the same what.
     */
    public static void sendDelayed(Context context, int what, int event, EventTarget target, Object payload, long delayMillis) {
        Handler eventHandler = getHandler();
        // Dropping earlier messages with the same what makes repeated calls debounce. For example,
        // with what 1 and a 5000 ms delay, calls at t=0 and t=2000 run only the second, at t=7000.
        eventHandler.removeMessages(what);
        Message message = Message.obtain(eventHandler, () -> target.handleEvent(event, payload));
        // what is set before sending, so a later removeMessages(what) can find this message.
        message.what = what;
        eventHandler.sendMessageDelayed(message, delayMillis);
    }
}
