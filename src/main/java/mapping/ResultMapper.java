/*
 * For example, BillingResponse(-3, "Timeout...") becomes a map whose "responseCode" is the boxed
 * Integer -3 and whose "debugMessage" is that text.
 */
package mapping;

import billing.BillingResponse;
import bridge.ResultPayload;

public abstract class ResultMapper {
    public static ResultPayload toPayload(BillingResponse r) {
        ResultPayload payload = new ResultPayload();
        payload.put("responseCode", r.responseCode);
        payload.put("debugMessage", r.debugMessage);
        return payload;
    }
}
