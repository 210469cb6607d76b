/*
 * Holds one query's result. oaid is volatile, so a value written on another thread is seen by the
 * waiting thread, and the latch opens after a single countDown.
 */
package oaid;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * One query of the vendor's id service: the connection fills oaid and counts the latch down.
 */
public final class CoolpadOaidClient {
    public final Context context;
    public volatile String oaid;
    public final CountDownLatch latch = new CountDownLatch(1);

    public CoolpadOaidClient(Context context) {
        this.context = context;
    }
}
