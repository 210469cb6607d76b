/*
 * A BillingClientCore with two extra public fields that are set from outside.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzau;

public final class TestingBillingClient extends BillingClientCore {
    public zzau overrideService;
    public int connectionState;
}
