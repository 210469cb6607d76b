/*
 * Wraps a binder in an OaidServiceProxy, and turns a null binder into null.
 */
package oaid;

import android.os.IBinder;

public abstract class OaidServiceStub {
    public static OaidService asService(IBinder binder) {
        return binder == null ? null : new OaidServiceProxy(binder);
    }
}
