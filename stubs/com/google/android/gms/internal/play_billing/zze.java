// Stand-in for the Play Billing library's internal logger (not served here).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public abstract class zze {
    public static void zzk(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void zzl(String tag, String msg) {
        Log.w(tag, msg);
    }
}
