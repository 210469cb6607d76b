/*
 * Binder interface with one call that returns the OAID for a package name.
 */
package oaid;

import android.os.IInterface;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    String queryOaid(String packageName) throws RemoteException;
}
