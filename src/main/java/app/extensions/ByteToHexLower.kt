/*
 * Formats a number's low byte as two lowercase hex digits, e.g. 300 gives 2c.
 */
package app.extensions

import java.util.Locale

object ByteToHexLower : (Number) -> String {
    override fun invoke(b: Number): String {
        return String.format(Locale.US, "%02X", b.toByte()).lowercase(Locale.ROOT)
    }
}
