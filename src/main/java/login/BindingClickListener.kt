package login

import android.view.View
import app.extensions.onPswVisibilityToggleUi
import com.pridarex.databinding.LayoutEmailUnifyBinding

/**
 * Kind 1 toggles the password visibility of the e-mail form that target binds.
 */
class BindingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> with(target as LayoutEmailUnifyBinding) {
                passwordSwitch.isSelected = !passwordSwitch.isSelected
                password.onPswVisibilityToggleUi()
            }
        }
    }
}
