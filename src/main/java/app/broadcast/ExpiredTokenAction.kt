/*
 * Sets the intent to the fixed token-expired forward action, with the given activity and extra
 * strings as extras, either possibly null.
 */
package app.broadcast

import android.content.Intent

class ExpiredTokenAction(private val forward: String?, private val extra: String?) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.action = "com.pridarex.token.expired.forward"
        intent.putExtra("activity", forward)
        intent.putExtra("extraMap", extra)
    }
}
