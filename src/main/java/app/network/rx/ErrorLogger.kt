/*
 * Logs a throwable's message through loge, and logs nothing when the message is null.
 */
package app.network.rx

import app.log.loge

internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.message?.loge()
    }

}
