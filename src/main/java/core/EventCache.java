/*
 * Builds an envelope at once, even when the mode is deferred.
 */
package core;

import android.content.Context;

public abstract class EventCache {
    public static void flush(Context context) {
        DataManager.getInstance(context).buildEnvelope(true);
    }
}
