// Stand-in for Google Sign-In's SignInHubActivity: no account picker here, so it finishes at once with RESULT_OK and a
// fresh id token ("google-" + UUID).
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.util.UUID

class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, Intent().putExtra(EXTRA_ID_TOKEN, "google-" + UUID.randomUUID()))
        finish()
    }

    companion object {
        const val EXTRA_ID_TOKEN = "idToken"
    }
}
