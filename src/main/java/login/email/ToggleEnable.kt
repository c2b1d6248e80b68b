/*
 * Enables or disables a view, dimming it to 30% opacity when disabled.
 */
package login.email

import android.view.View

val toggleEnable: (View, Boolean) -> Unit = { view, enabled ->
    view.isEnabled = enabled
    view.alpha = if (enabled) 1f else 0.3f
}
