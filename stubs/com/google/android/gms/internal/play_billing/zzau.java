// Stand-in for the Play Billing library's override-service interface (not served here).
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.IInterface;

public interface zzau extends IInterface {
    /** Wraps the bound service's binder; null when there is none. */
    static zzau zzc(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
