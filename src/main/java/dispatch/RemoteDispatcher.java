/*
 * bind keeps the application context of the first non-null context passed; later calls change
 * nothing.
 */
package dispatch;

import android.content.Context;

/**
 * A sub-process keeps its application context here for the link to the main process.
 */
public abstract class RemoteDispatcher {
    public static Context context;

    public static void bind(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
