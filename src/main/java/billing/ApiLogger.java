/*
 * Passes a log entry's text, with the tag "BillingLogger", to zze.zzk.
 */
package billing;

import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzkd;

public final class ApiLogger {
    public final void log(zzkd entry) {
        zze.zzk("BillingLogger", entry.text);
    }
}
