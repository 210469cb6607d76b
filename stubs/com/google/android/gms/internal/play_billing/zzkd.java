// Stand-in for the Play Billing library's internal API log entry (not served here).
package com.google.android.gms.internal.play_billing;

public final class zzkd {
    public final String text;

    public zzkd(String text) {
        this.text = text;
    }
}
