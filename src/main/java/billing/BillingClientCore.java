/*
 * Reports failed billing calls. Failures are logged through BillingLogs and ApiLogger, and errors
 * are logged and then handed to the caller's CallResult or ResultListener.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;

import bridge.CallResult;
import listeners.ResultListener;

public class BillingClientCore {
    public final ApiLogger apiLogger = new ApiLogger();
    public final BroadcastManager broadcastManager = new BroadcastManager();

    public final void logApiFailure(int reason, int api, BillingResponse response) {
        // For example, reason 2, api 5 and response code -3 log "ApiFailure api=5 reason=2
        // code=-3".
        apiLogger.log(BillingLogs.apiFailure(reason, api, response));
    }

    public final void notifyError(CallResult result, BillingResponse response, int reason, Exception error) {
        // Logs first and replies second, so the log line is written even if the callback throws.
        zze.zzl("BillingClient", "Call failed, reason=" + reason + " code=" + response.responseCode + " error=" + error);
        result.onResponse(response);
    }

    public final void sendError(ResultListener listener, BillingResponse response, int reason, Exception error) {
        zze.zzl("BillingClient", "Call failed, reason=" + reason + " code=" + response.responseCode + " error=" + error);
        // The list argument is always zzco.zzl(), whatever the failure.
        listener.onListResult(response, zzco.zzl());
    }
}
