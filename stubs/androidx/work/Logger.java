// Stand-in for the work library's logger (not served here).
package androidx.work;

import android.util.Log;

public final class Logger {
    private static final Logger instance = new Logger();

    public static Logger get() {
        return instance;
    }

    /**
     * This stub always logs; WorkManager's logger drops debug messages below its configured level.
     */
    public final void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
