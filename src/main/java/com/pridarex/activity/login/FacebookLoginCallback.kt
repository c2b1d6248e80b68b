/*
 * Routes Facebook login results to LoginActivity. Success hands the access token's user id and
 * token to faceBookLogin, an error toasts its message if one exists, and cancel is ignored.
 */
package com.pridarex.activity.login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import toast.showToast

class FacebookLoginCallback(
    val activity: LoginActivity
) : FacebookCallback<LoginResult> {
    override fun onCancel() = Unit
    override fun onError(exception: FacebookException) {
        exception.message?.let { showToast(it) }
    }

    override fun onSuccess(loginResult: LoginResult?) {
        loginResult?.let {
            activity.faceBookLogin(it.accessToken.userId, it.accessToken.token)
        }
    }
}
