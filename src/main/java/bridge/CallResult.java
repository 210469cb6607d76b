/*
 * Turns a BillingResponse into a ResultPayload and hands it to the waiting PendingReply.
 * onResponse and onStatus do exactly the same thing.
 */
package bridge;

import async.PendingReply;
import billing.BillingResponse;
import mapping.ResultMapper;

public final class CallResult {
    public final PendingReply pending;

    public CallResult(PendingReply pending) {
        this.pending = pending;
    }

    public final void onResponse(BillingResponse r) {
        pending.reply(ResultMapper.toPayload(r));
    }

    public final void onStatus(BillingResponse r) {
        pending.reply(ResultMapper.toPayload(r));
    }
}
