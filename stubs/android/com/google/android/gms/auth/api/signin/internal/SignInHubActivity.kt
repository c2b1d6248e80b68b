// Stand-in for Google Sign-In's SignInHubActivity: no account picker here, so it finishes at once with RESULT_OK and an
// id token for this install's Google account ("google-" + the account id, kept like the Facebook stand-in's user id).
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.util.UUID

class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("com.google.android.gms.stub", MODE_PRIVATE)
        val accountId = prefs.getString(EXTRA_ID_TOKEN, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(EXTRA_ID_TOKEN, it).apply() }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_ID_TOKEN, "google-$accountId"))
        finish()
    }

    companion object {
        const val EXTRA_ID_TOKEN = "idToken"
    }
}
