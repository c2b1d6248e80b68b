/*
 * Gathers device, app and session facts from Android services, the package manager and
 * preferences, using either a passed context or the application context from AdUtils. A missing
 * context or an unreadable package gives empty strings, zeros or empty maps. The session id lasts
 * for the process, while the uid persists across launches in the "adtiming_sdk" preferences.
 */
package com.mibera.sdk.bidding;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device and app facts sent with requests.
 */
public final class DeviceInfo {

    /**
     * Made once when the class loads, so every call in this process returns the same id and a new
     * process gets a new one.
     */
    public static final String SESSION_ID = generateUuid();

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** An id made on first use and kept in the SDK's preferences. */
    public static synchronized String getUid() {
        Context context = AdUtils.getApplication();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("adtiming_sdk", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        // An absent or empty stored value creates a new UUID, and the method lock keeps two
        // concurrent first calls from each storing a different one.
        if (TextUtils.isEmpty(uid)) {
            uid = generateUuid();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public static long getFirstInstallTime() {
        PackageInfo info = packageInfo(AdUtils.getApplication());
        return info != null ? info.firstInstallTime : 0;
    }

    public static long getLastUpdateTime() {
        PackageInfo info = packageInfo(AdUtils.getApplication());
        return info != null ? info.lastUpdateTime : 0;
    }

    public static boolean isJailbroken() {
        // Checks only fixed file paths for an su binary or the Superuser app; any one of them
        // existing is enough.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Available memory in MB. */
    public static long getFreeMemory() {
        Context context = AdUtils.getApplication();
        ActivityManager am = context != null
                ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
        if (am == null) {
            // Without the activity service, falls back to this VM's free heap, which measures
            // something other than system memory; >> 20 divides bytes by 1,048,576.
            return Runtime.getRuntime().freeMemory() >> 20;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem >> 20;
    }

    /** "battery" (level in percent) and "btch" (1 while charging), from the sticky battery broadcast. */
    public static Map<String, Integer> getBatteryInfo(Context context) {
        Map<String, Integer> result = new HashMap<>();
        if (context == null) {
            return result;
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // A positive scale keeps the division valid: level 45 of scale 50 gives 45 * 100 / 50
            // = 90, with integer division truncating any remainder.
            if (level >= 0 && scale > 0) {
                result.put("battery", level * 100 / scale);
            }
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery also counts as charging, and a missing status extra gives -1 and so
            // 0.
            result.put("btch", status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0);
        }
        return result;
    }

    /** The SIM country, else the network country, else the locale's, upper case. */
    public static String getCountry(Context context) {
        String country = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.ENGLISH keeps upper-casing independent of the device locale; an empty locale
        // country stays an empty string.
        return country.toUpperCase(Locale.ENGLISH);
    }

    /** The connection type code of {@link NetworkType}. */
    public static int getNetworkGeneration(Context context) {
        return AdUtils.getNetworkType();
    }

    /** Offset from UTC in minutes. */
    public static int getZoneOffset() {
        // getOffset includes daylight saving at the current instant: UTC+5:30 gives 19,800,000 ms
        // / 60000 = 330.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    public static long getBootTime() {
        // Wall time minus the time since boot, deep sleep included, estimates when the device
        // started, and the result shifts if the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 reads only the basic package info; any failure, such as an unknown package,
            // gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
