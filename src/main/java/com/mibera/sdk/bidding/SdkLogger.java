/*
 * Sends SDK log lines to android.util.Log under one fixed tag. The tag argument of the debug and
 * error overloads becomes part of the message.
 */
package com.mibera.sdk.bidding;

import android.util.Log;

public final class SdkLogger {

    public static final String TAG = "AdTimingSDK";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, Throwable t) {
        Log.d(TAG, tag, t);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void error(String tag, Exception e) {
        Log.e(TAG, tag, e);
    }
}
