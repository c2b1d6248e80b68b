// Stand-in for the Facebook SDK's FacebookSdk (application context and the app id from the manifest meta-data
// com.facebook.sdk.ApplicationId).
package com.facebook

import android.content.Context
import android.content.pm.PackageManager

object FacebookSdk {
    // The SDK's init provider is not run here, so the application is taken from the running process.
    @JvmStatic
    fun getApplicationContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    @JvmStatic
    fun getApplicationId(): String {
        val context = getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("com.facebook.sdk.ApplicationId")?.toString()
            ?: throw FacebookException("A valid Facebook app id must be set in the AndroidManifest.xml")
    }
}
