// Stand-in for the work library's logger (not served here).
package androidx.work;

import android.util.Log;

public final class n_2 {
    private static final n_2 instance = new n_2();

    public static n_2 c() {
        return instance;
    }

    public final void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
