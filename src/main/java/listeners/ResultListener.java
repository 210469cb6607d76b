/*
 * Two callbacks: one for a response with a zzco list, one for a response with a single object.
 */
package listeners;

import com.google.android.gms.internal.play_billing.zzco;

import billing.BillingResponse;

public interface ResultListener {
    void onListResult(BillingResponse r, zzco list);

    void onSingleResult(BillingResponse r, Object result);
}
