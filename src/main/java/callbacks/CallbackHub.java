/*
 * Subclasses implement both handlers. MenuModel and BroadcastManager each hold one of these as
 * their callback.
 */
package callbacks;

import billing.BillingResponse;

import java.util.List;

import menus.MenuModel;

/** Handed-in callback for billing results and menu changes; delegate is the font callback. */
public abstract class CallbackHub {
    public Object delegate;

    public abstract void onBillingResult(BillingResponse response, List list);

    public abstract void onMenuChanged(MenuModel menu);
}
