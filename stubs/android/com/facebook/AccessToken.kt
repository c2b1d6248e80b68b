// Stand-in for the Facebook SDK's AccessToken.
package com.facebook

class AccessToken(val token: String, val userId: String) {
    companion object {
        @Volatile
        @JvmStatic
        var currentAccessToken: AccessToken? = null

        /**
         * Unlike the SDK, expiry is unchecked.
         */
        @JvmStatic
        fun isCurrentAccessTokenActive(): Boolean = currentAccessToken != null
    }
}
