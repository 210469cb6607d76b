/*
 * Holds one MethodInvoker in a public field that is set from outside this class.
 */
package adevents;

import channels.MethodInvoker;

/** Sends ad events over its channel. */
public final class AdEventEmitter {
    public MethodInvoker channel;
}
