/*
 * Marker binder interface with no calls beyond IInterface's asBinder.
 */
package openid;

import android.os.IInterface;

public interface OpenIdService extends IInterface {
}
