/*
 * Static probes of the runtime environment: VPN transport on the active network, a system proxy
 * property, loadable hooking framework classes, and an attached debugger or a debuggable build.
 */
package com.mibera.sdk.bidding;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

public final class DeviceChecks {

    public static boolean isVpnConnected(Context context) {
        // getActiveNetwork needs API 23 (M), so older devices, and a null context, report no VPN;
        // any exception also reports false.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm != null ? cm.getActiveNetwork() : null;
            NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isProxyEnabled() {
        // Only the JVM property is read; an empty or missing host counts as no proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** True when a known hooking framework is loadable in this process. */
    public static boolean isHookDetected(Context context) {
        // Class.forName succeeding for either name is enough; any Throwable, linkage errors
        // included, means the class is absent.
        for (String name : new String[]{"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"}) {
            try {
                Class.forName(name);
                return true;
            } catch (Throwable ignored) {
                // not present
            }
        }
        return false;
    }

    public static boolean isDebuggerAttached(Context context) {
        if (Debug.isDebuggerConnected()) {
            return true;
        }
        // A debuggable application counts as attached even when no debugger is connected.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
