/*
 * Builds the signature headers for API requests. buildSignedHeaders hashes the app secret, a
 * millisecond timestamp, the UserSession token if there is one and the sorted parameters with MD5.
 * It returns key, timestamp, sign and token headers. The forward and extra values are left out of
 * the hash and passed on as plain headers; AuthInterceptor reads them back when it gets a 401.
 */
package app.request

import android.content.Context
import app.extensions.ByteToHexLower
import app.extensions.appendIfNotNull
import java.security.MessageDigest

object RequestSigner {
    const val KEY_FORWARD = "xxForwardxx"
    const val KEY_EXTRA = "xxEXTRAxx"

    /**
     * Read once, when this object is first used.
     */
    val config = EnvironmentConfig.config.value

    /**
     * Signs "app_secret=S&timestamp=T[&token=K]" plus the params, without forward or extra,
     * ordered by EntryComparator. For b=2,a=1 sorted by key the tail is "&a=1&b=2". The sign is
     * lowercase MD5 hex.
     */
    fun buildSignedHeaders(
        requestMap: Map<String, String> = emptyMap(),
        requestParams: String = requestMap.filterNot { isSignedParam(it) }
            .entries.sortedWith(EntryComparator())
            .joinToString("", transform = QueryParamFormatter)
    ): Map<String, String> {
        // The same value is both hashed and sent as x-timestamp, so the two always match.
        val timeStamp = System.currentTimeMillis()
        val builder = StringBuilder("app_secret=${config.appSecret}&timestamp=$timeStamp" +
                if (ApiProvider.UserSession.getToken().isNotEmpty())
                    "&token=${ApiProvider.UserSession.getToken()}" else ""
        )
        builder.appendIfNotNull(requestParams)
        // These are copied to headers below but were filtered out of the signed string.
        val forward = requestMap[KEY_FORWARD]
        val extra = requestMap[KEY_EXTRA]
        val sign = MessageDigest.getInstance("MD5").digest(builder.toString().toByteArray())
            .joinToString("", transform = ByteToHexLower)
        val headers = mutableMapOf(
            "x-app-key" to config.appKey,
            "x-timestamp" to "$timeStamp",
            "x-sign" to sign
        )
        if (ApiProvider.UserSession.getToken().isNotEmpty()) headers["x-token"] = ApiProvider.UserSession.getToken()
        forward?.let { headers[KEY_FORWARD] = forward }
        extra?.let { headers[KEY_EXTRA] = extra }
        return headers
    }

    fun isSignedParam(entry: Map.Entry<String, String>): Boolean {
        return entry.key == KEY_FORWARD || entry.key == KEY_EXTRA
    }

    fun addForwardParams(map: MutableMap<String, String>,
                         forward: String,
                         extra: String?): Map<String, String> {
        map[KEY_FORWARD] = forward
        // A null extra is stored as "", so the key is always present.
        extra?.let { map[KEY_EXTRA] = extra } ?: let { map[KEY_EXTRA] = "" }
        return map
    }

    /**
     * For the package "app.demo" this gives "app.demo.token.expire".
     */
    fun getTokenExpireKey(context: Context): String {
        return context.packageName + ".token.expire"
    }

}
