/*
 * Client side of a binder call: queryOaid writes the interface token and package name into a
 * parcel, sends transaction code 2 through the held binder, rethrows any exception the reply
 * carries and returns the string read back. Both parcels are recycled in the finally block, even
 * when the transaction throws.
 */
package oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Asks the vendor's device-id service for the OAID over its binder.
 */
public final class OaidServiceProxy implements OaidService {
    public static final String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";
    public static final int QUERY_OAID = 2;

    private final IBinder remote;

    public OaidServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final String queryOaid(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            remote.transact(QUERY_OAID, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
