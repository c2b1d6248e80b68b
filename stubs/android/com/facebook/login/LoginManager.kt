// Stand-in for the Facebook SDK's LoginManager and LoginResult, and for its R8-named registerCallback lambdas f_2 (with the
// app's FacebookCallback) and h_2 (the static one). Obfuscated members: a() getInstance, a loginBehavior, b isPublishPermission,
// c logCompleteLogin, d TAG, a_2 LoginLoggerHolder. The result comes from the FacebookActivity stand-in.
package com.facebook.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import sdk.SdkSettings

class LoginResult(val accessToken: AccessToken)

class f_2(private val loginManager: LoginManager, private val callback: FacebookCallback<LoginResult>) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?) = loginManager.onActivityResult(resultCode, data, callback)
}

class h_2(private val loginManager: LoginManager) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?) = loginManager.onActivityResult(resultCode, data, null)
}

class LoginManager private constructor() {
    // LoginBehavior, enum-unboxed: 1 = NATIVE_WITH_FALLBACK
    @JvmField
    var a = 1

    // code: 1 success, 2 cancel, 3 error
    fun c(context: Context, code: Int, extras: Map<String, String>?, exception: Exception?, wasLoginActivityTried: Boolean, request: LoginClient.Request?) {
        val bundle = LoginLogger.b(request?.e ?: "")
        bundle.putString("2_result", arrayOf("success", "cancel", "error")[code - 1])
        exception?.message?.let { bundle.putString("5_error_message", it) }
        a_2.a(context)?.a?.a?.f("fb_mobile_login_complete", null, bundle)
        if (exception != null) Log.w(d, "login failed", exception)
    }

    fun onActivityResult(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>?): Boolean {
        val token = data?.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN)
        val userId = data?.getStringExtra(FacebookActivity.EXTRA_USER_ID)
        if (resultCode == Activity.RESULT_CANCELED) {
            c(SdkSettings.getApplicationContext(), 2, null, null, true, null)
            callback?.onCancel()
        } else if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
            val accessToken = AccessToken(token, userId)
            AccessToken.currentAccessToken = accessToken
            c(SdkSettings.getApplicationContext(), 1, null, null, true, null)
            callback?.onSuccess(LoginResult(accessToken))
        } else {
            val exception = FacebookException("Unexpected call to LoginManager.onActivityResult")
            c(SdkSettings.getApplicationContext(), 3, null, exception, true, null)
            callback?.onError(exception)
        }
        return true
    }

    object a_2 {
        private var logger: LoginLogger? = null

        @JvmStatic
        @Synchronized
        fun a(context: Context): LoginLogger? {
            return logger ?: LoginLogger(context, SdkSettings.getApplicationId()).also { logger = it }
        }
    }

    companion object {
        private val instance by lazy { LoginManager() }

        @JvmField
        val d: String = LoginManager::class.java.toString()

        @JvmStatic
        fun a(): LoginManager = instance

        @JvmStatic
        fun b(permission: String?): Boolean = permission != null &&
            (permission.startsWith("publish") || permission.startsWith("manage") || permission in setOf("ads_management", "create_event", "rsvp_event"))
    }
}
