/*
 * Shows a short toast from a string resource or from text, by handing it to createToast.
 */
package toast

import androidx.annotation.StringRes
import ui.createToast

fun showToast(@StringRes res: Int) = res.createToast()

fun showToast(text: CharSequence) = text.createToast()
