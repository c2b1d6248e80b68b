/*
 * Adapts a text handler to TextWatcher: only afterTextChanged acts, passing the finished text on,
 * and the other two callbacks do nothing.
 */
package app.extensions

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(private val handler: (Editable?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    override fun afterTextChanged(s: Editable?) = handler(s)
}
