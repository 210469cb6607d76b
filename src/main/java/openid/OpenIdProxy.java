/*
 * asBinder returns whatever binder is in the public remote field, which no constructor sets.
 */
package openid;

import android.os.IBinder;

/**
 * The OpenID service of another process, reached through its binder.
 */
public final class OpenIdProxy implements OpenIdService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
