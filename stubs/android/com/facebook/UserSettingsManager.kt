// Stand-in for the Facebook SDK's UserSettingsManager.
package com.facebook

import android.content.pm.PackageManager

object UserSettingsManager {
    // Manifest meta-data com.facebook.sdk.AutoLogAppEventsEnabled, true when absent.
    @JvmStatic
    fun getAutoLogAppEventsEnabled(): Boolean {
        val context = FacebookSdk.getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean("com.facebook.sdk.AutoLogAppEventsEnabled", true) ?: true
    }
}
