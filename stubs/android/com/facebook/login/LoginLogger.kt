// Stand-in for the Facebook SDK's LoginLogger (a = the events logger, b = newAuthorizationLoggingBundle, c = facebookVersion).
package com.facebook.login

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger

class LoginLogger(context: Context, applicationId: String) {
    val a = InternalAppEventsLogger(applicationId)

    // The installed Facebook app's version; null when it is not installed.
    val c: String? = try {
        context.packageManager.getPackageInfo("com.facebook.katana", 0).versionName
    } catch (e: Exception) {
        null
    }

    companion object {
        @JvmStatic
        fun b(authId: String): Bundle = Bundle().apply {
            putLong("1_timestamp_ms", System.currentTimeMillis())
            putString("0_auth_logger_id", authId)
        }
    }
}
