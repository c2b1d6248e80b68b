/*
 * A Handler bound to the given Looper that hands its messages to the supplied callback.
 */
package com.mibera.sdk.bidding;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

    public MainHandler(Handler.Callback callback, Looper looper) {
        // The superclass takes the looper first and then the callback.
        super(looper, callback);
    }
}
