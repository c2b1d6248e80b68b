/*
 * Object wrapper that shows a short toast for the given text through createToast.
 */
package util

import ui.createToast

object ToastUtil {
    fun showToast(text: String) = text.createToast()
}
