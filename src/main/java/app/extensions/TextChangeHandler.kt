/*
 * Reports true and shows the clear button only when the field has text and, if focus is checked,
 * is focused; otherwise makes the button invisible and reports false.
 */
package app.extensions

import android.text.Editable
import android.view.View
import android.widget.EditText

class TextChangeHandler(private val clearBtn: View?, private val op: (visible: Boolean) -> Unit, private val checkFocus: Boolean, private val txt: EditText) : (Editable?) -> Unit {
    override fun invoke(str: Editable?) {
        when {
            str.isNullOrEmpty() -> {
                clearBtn?.invisible()
                op(false)
            }
            else -> {
                val hasFocus = !checkFocus || txt.isFocused
                op(hasFocus)
                if (hasFocus) clearBtn?.show()
                else clearBtn?.invisible()
            }
        }
    }
}
