/*
 * A process-wide singleton that writes each reported throwable, with its stack trace, to the error
 * log under the SDK's tag.
 */
package com.mibera.sdk.bidding;

import android.util.Log;

/**
 * Error reports are written to the log.
 */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        Log.e(SdkLogger.TAG, "error report", t);
    }
}
