// Stand-in for the Play Billing library's internal list type (not served here).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

public final class zzco extends ArrayList<Object> {
    public static zzco zzl() {
        return new zzco();
    }
}
