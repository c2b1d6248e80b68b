/*
 * Toolbar binding helpers: one attaches a click action to the left icon, and the others set the
 * centered title from text or from a string resource.
 */
package ext

import androidx.annotation.StringRes
import com.pridarex.databinding.LayoutToolbarBinding

fun LayoutToolbarBinding.leftClick(action: () -> Unit) {
    left.setOnClickListener { action() }
}

fun LayoutToolbarBinding.centerText(text: CharSequence) {
    title.text = text
}

fun LayoutToolbarBinding.centerTextRes(@StringRes res: Int) {
    title.setText(res)
}
