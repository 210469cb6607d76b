/*
 * Callback that receives a billing response together with a raw list of purchases.
 */
package purchases;

import java.util.List;

import billing.BillingResponse;

public interface PurchaseListListener {
    void onPurchases(BillingResponse r, List purchases);
}
