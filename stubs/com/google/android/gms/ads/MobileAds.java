// Stand-in for the mobile ads library's entry point (not served here).
package com.google.android.gms.ads;

import android.content.Context;

import ads.AdsInitListener;

public abstract class MobileAds {

    public static void initialize(Context context, AdsInitListener listener) {
        // This stub calls back at once, on the calling thread; the real SDK calls back when
        // initialization completes.
        listener.onInitialized();
    }
}
