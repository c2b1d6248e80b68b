package com.pridarex.activity.login

import callback.CallbackException
import callback.LoginCallback
import com.facebook.login.LoginResult
import toast.showToast as showMessage

class FacebookLoginCallback(
    val activity: LoginActivity
) : LoginCallback<LoginResult> {
    override fun onCancel() = Unit
    override fun onError(exception: CallbackException) {
        exception.message?.let { showMessage(it) }
    }

    override fun onSuccess(loginResult: LoginResult?) {
        loginResult?.let {
            activity.faceBookLogin(it.accessToken.i, it.accessToken.e)
        }
    }
}
