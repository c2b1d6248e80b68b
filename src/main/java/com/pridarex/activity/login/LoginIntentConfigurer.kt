/*
 * Function object that copies the login activity's forward and extra values onto an intent.
 */
package com.pridarex.activity.login

import android.content.Intent
import ktx.putForwardExtras

class LoginIntentConfigurer(
    val activity: LoginActivity
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putForwardExtras(activity.forward, activity.extra)
    }
}
