/*
 * Dispatches a click by kind: kinds 0 and 1 forward to activity handlers, and any other kind
 * empties an EditText target.
 */
package login.email

import android.view.View
import android.widget.EditText
import com.pridarex.activity.login.EmailLoginActivity
import com.pridarex.activity.login.LoginActivity

class ClearClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // A target of the wrong type for its kind fails its cast at click time.
        when (kind) {
            0 -> EmailLoginActivity.onRegisterClick(target as EmailLoginActivity, v)
            1 -> LoginActivity.onFacebookClick(target as LoginActivity, v)
            else -> (target as EditText).setText("")
        }
    }
}
