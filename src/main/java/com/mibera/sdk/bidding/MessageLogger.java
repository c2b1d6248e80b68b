package com.mibera.sdk.bidding;

public final class MessageLogger {

    public static void log(StringBuilder sb, String tag, String msg) {
        Utils.appendAndLog(sb, tag, msg);
    }
}
