// Stand-in for the device vendor's id service (a device part, not served here): a Binder that
// answers the OAID query with an id it made for this device.
package com.coolpad.deviceidsupport;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

import oaid.OaidServiceProxy;

public final class DeviceIdService extends Binder {
    public final String oaid = UUID.randomUUID().toString();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != OaidServiceProxy.QUERY_OAID) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(OaidServiceProxy.DESCRIPTOR);
        data.readString();
        reply.writeNoException();
        reply.writeString(oaid);
        return true;
    }
}
