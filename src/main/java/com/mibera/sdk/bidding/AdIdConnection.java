/*
 * Turns the asynchronous service callback into a blocking call. onServiceConnected puts the binder
 * into a one-slot queue, and getBinder waits up to timeoutMs for it, throwing
 * IllegalStateException when none arrives.
 */
package com.mibera.sdk.bidding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Connection to Google Play services' advertising id service; getBinder waits for it.
 */
public class AdIdConnection implements ServiceConnection {

    public final long timeoutMs;
    /**
     * With capacity 1, offer drops the binder of a later connection while the first one is still
     * unread.
     */
    public final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    /** A null timeout waits 10 s. */
    public AdIdConnection(Long timeoutMs) {
        this.timeoutMs = timeoutMs != null ? timeoutMs : 10000L;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public IBinder getBinder() throws InterruptedException {
        // poll removes the binder, so a second getBinder call waits for a new connection.
        IBinder binder = binders.poll(timeoutMs, TimeUnit.MILLISECONDS);
        if (binder == null) {
            throw new IllegalStateException("advertising id service not connected");
        }
        return binder;
    }
}
