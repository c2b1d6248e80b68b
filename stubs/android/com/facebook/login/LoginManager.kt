// Stand-in for the Facebook SDK's LoginManager and LoginResult. The result comes from the FacebookActivity stand-in.
package com.facebook.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    @JvmField
    var loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK

    /**
     * resultExtras and wasLoginActivityTried are ignored here, while the SDK adds both to the
     * logged bundle.
     */
    fun logCompleteLogin(context: Context, result: LoginClient.Result.Code, resultExtras: Map<String, String>?, exception: Exception?, wasLoginActivityTried: Boolean, request: LoginClient.Request?) {
        val bundle = LoginLogger.newAuthorizationLoggingBundle(request?.authId ?: "")
        bundle.putString("2_result", result.loggingValue)
        exception?.message?.let { bundle.putString("5_error_message", it) }
        LoginLoggerHolder.getLogger(context)?.logger?.loggerImpl?.logEventImplicitly("fb_mobile_login_complete", null, bundle)
        if (exception != null) Log.w(TAG, "login failed", exception)
    }

    /**
     * The token and user id are read straight from intent extras, where the SDK reads a parceled
     * LoginClient.Result; success sets only the current access token, with no profile or granted
     * permissions.
     */
    fun onActivityResult(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>?): Boolean {
        val token = data?.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN)
        val userId = data?.getStringExtra(FacebookActivity.EXTRA_USER_ID)
        if (resultCode == Activity.RESULT_CANCELED) {
            logCompleteLogin(FacebookSdk.getApplicationContext(), LoginClient.Result.Code.CANCEL, null, null, true, null)
            callback?.onCancel()
        } else if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
            val accessToken = AccessToken(token, userId)
            AccessToken.currentAccessToken = accessToken
            logCompleteLogin(FacebookSdk.getApplicationContext(), LoginClient.Result.Code.SUCCESS, null, null, true, null)
            callback?.onSuccess(LoginResult(accessToken))
        } else {
            val exception = FacebookException("Unexpected call to LoginManager.onActivityResult")
            logCompleteLogin(FacebookSdk.getApplicationContext(), LoginClient.Result.Code.ERROR, null, exception, true, null)
            callback?.onError(exception)
        }
        return true
    }

    object LoginLoggerHolder {
        private var logger: LoginLogger? = null

        @JvmStatic
        @Synchronized
        fun getLogger(context: Context): LoginLogger? {
            return logger ?: LoginLogger(context, FacebookSdk.getApplicationId()).also { logger = it }
        }
    }

    companion object {
        private val loginManager by lazy { LoginManager() }

        @JvmField
        val TAG: String = LoginManager::class.java.toString()

        @JvmStatic
        fun getInstance(): LoginManager = loginManager

        @JvmStatic
        fun isPublishPermission(permission: String?): Boolean = permission != null &&
            (permission.startsWith("publish") || permission.startsWith("manage") || permission in setOf("ads_management", "create_event", "rsvp_event"))
    }
}
