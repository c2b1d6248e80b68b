// Stand-in for the Facebook SDK's LoginLogger.
package com.facebook.login

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger

class LoginLogger(context: Context, applicationId: String) {
    val logger = InternalAppEventsLogger(applicationId)

    // The installed Facebook app's version; null when it is not installed.
    val facebookVersion: String? = try {
        context.packageManager.getPackageInfo("com.facebook.katana", 0).versionName
    } catch (e: Exception) {
        null
    }

    companion object {
        @JvmStatic
        fun newAuthorizationLoggingBundle(authId: String): Bundle = Bundle().apply {
            putLong("1_timestamp_ms", System.currentTimeMillis())
            putString("0_auth_logger_id", authId)
        }
    }
}
