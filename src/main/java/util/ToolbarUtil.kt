/*
 * A promotion status counts as promoted only when it equals 1. Null or any other value gives
 * false.
 */
package util

object ToolbarUtil {
    fun isPromoted(promotionStatus: Int?) = promotionStatus == 1
}
