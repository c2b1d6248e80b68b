package com.mibera.sdk.bidding;

import android.content.Context;

/**
 * The bid token's names for the {@link DeviceChecks} checks.
 */
public final class EnvironmentChecker {

    public static boolean isVpnActive(Context context) {
        return DeviceChecks.isVpnConnected(context);
    }

    public static boolean isWfp() {
        return DeviceChecks.isProxyEnabled();
    }

    public static boolean isHooked(Context context) {
        return DeviceChecks.isHookDetected(context);
    }

    public static boolean isDebuggable(Context context) {
        return DeviceChecks.isDebuggerAttached(context);
    }
}
