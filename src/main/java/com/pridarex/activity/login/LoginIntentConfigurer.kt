package com.pridarex.activity.login

import android.content.Intent
import ktx.putForwardExtras as activity

class LoginIntentConfigurer(
    val activity: LoginActivity
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.activity(activity.forward, activity.extra)
    }
}
