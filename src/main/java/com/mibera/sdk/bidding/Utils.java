/*
 * Small helpers used across the bidding code: they put a converted duration into JSON, log and
 * report an error, and append to a builder before logging it.
 */
package com.mibera.sdk.bidding;

import org.json.JSONObject;

public class Utils {

    public static void putDuration(int rawValue, int unit, JSONObject target, String key) {
        // Integer division truncates, so rawValue 2999 with unit 1000 gives 2. A unit of 0 throws
        // ArithmeticException.
        int durationSeconds = rawValue / unit;
        AdUtils.putIfValid(target, key, durationSeconds);
    }

    public static void logError(String tag, Exception e, Exception reportExc) {
        SdkLogger.error(tag, e);
        ErrorReporter.getInstance().report(reportExc);
    }

    public static void appendAndLog(StringBuilder sb, String logTag, String message) {
        sb.append(logTag).append(message);
        SdkLogger.info(sb.toString());
    }
}
