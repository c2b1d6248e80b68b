// Stand-in for the Facebook SDK's AccessToken; i and e are the obfuscated userId and token.
package com.facebook

class AccessToken(val token: String, val userId: String) {
    val e: String
        get() = token

    val i: String
        get() = userId

    companion object {
        @Volatile
        @JvmStatic
        var currentAccessToken: AccessToken? = null

        // isCurrentAccessTokenActive
        @JvmStatic
        fun a(): Boolean = currentAccessToken != null
    }
}
