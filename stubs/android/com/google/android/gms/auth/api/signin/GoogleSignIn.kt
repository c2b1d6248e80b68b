// Stand-ins for Google Sign-In's GoogleSignIn, GoogleSignInClient and GoogleSignInAccount. The sign-in intent opens the
// SignInHubActivity stand-in; a result without an id token (canceled) gives ApiException 12501.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInAccount(val idToken: String?)

class GoogleSignInClient internal constructor(private val context: Context) {
    val signInIntent: Intent
        get() = Intent(context, SignInHubActivity::class.java)

    // The install keeps its Google account (SignInHubActivity), as a device does, so there is nothing to clear.
    fun signOut(): Task<Void?> = Task(null, null)
}

object GoogleSignIn {
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val idToken = data?.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN)
            ?: return Task(null, ApiException(12501))
        return Task(GoogleSignInAccount(idToken), null)
    }
}
