/*
 * A shared constant response, code -3, used for a service timeout.
 */
package billing;

public abstract class BillingResponses {
    public static final BillingResponse serviceTimeout = new BillingResponse(-3, "Timeout communicating with service.");
}
