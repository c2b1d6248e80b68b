/*
 * Logs the receiver string at error level, under tag App by default.
 */
package app.log

import android.util.Log

fun String.loge(tag: String = "App") {
    Log.e(tag, this)
}
