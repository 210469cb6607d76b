/*
 * Holds one CallbackHub listener; every BillingClientCore creates its own manager.
 */
package billing;

import callbacks.CallbackHub;

public final class BroadcastManager {
    public CallbackHub listener;
}
