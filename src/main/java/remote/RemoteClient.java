/*
 * connect keeps the application context of the first non-null context it is given; later calls
 * never replace it.
 */
package remote;

import android.content.Context;

/**
 * A sub-process keeps its application context here for the link to the main process.
 */
public abstract class RemoteClient {
    public static Context context;

    public static void connect(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
