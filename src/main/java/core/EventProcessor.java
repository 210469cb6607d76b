/*
 * Builds an envelope unless the mode is deferred, because it does not force the build.
 */
package core;

import android.content.Context;

public final class EventProcessor {
    public static void process(Context context) {
        DataManager.getInstance(context).buildEnvelope(false);
    }
}
