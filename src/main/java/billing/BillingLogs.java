/*
 * Builds zzkd log entries whose text names the api, adding reason and response code for failures.
 * For example, apiSuccess(4) gives "ApiSuccess api=4".
 */
package billing;

import com.google.android.gms.internal.play_billing.zzkd;

public abstract class BillingLogs {
    public static zzkd apiSuccess(int api) {
        return new zzkd("ApiSuccess api=" + api);
    }

    public static zzkd apiFailure(int reason, int api, BillingResponse response) {
        return new zzkd("ApiFailure api=" + api + " reason=" + reason + " code=" + response.responseCode);
    }
}
