/*
 * service is volatile, so a thread woken on lock sees the value written by the connecting thread.
 */
package service.connection;

import openid.OpenIdService;

/**
 * The OpenID service once bound; waiters on lock are woken when the connection arrives.
 */
public final class DeviceIdClient {
    public volatile OpenIdService service;
    public final Object lock = new Object();

    public DeviceIdClient(int kind) {
    }
}
