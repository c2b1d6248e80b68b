// Stand-in for Google Sign-In's GoogleSignInOptions and its Builder.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(val serverClientId: String?, val isEmailRequested: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var email = options.isEmailRequested

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun requestEmail() = apply { email = true }

        fun build() = GoogleSignInOptions(serverClientId, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}
