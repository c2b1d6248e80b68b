/*
 * On any focus change, gained or lost, reruns the handler on the edit's current text.
 */
package app.extensions

import android.text.Editable
import android.view.View
import android.widget.EditText

class FocusCheckListener(private val handler: (Editable?) -> Unit, private val edit: EditText) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) = handler(edit.text)
}
