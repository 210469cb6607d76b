/*
 * One method that receives a finished call's result payload.
 */
package async;

import bridge.ResultPayload;

public interface PendingReply {
    void reply(ResultPayload payload);
}
