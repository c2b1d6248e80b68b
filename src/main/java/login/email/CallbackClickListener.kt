/*
 * Dispatches a click by kind to one of three handlers, casting the stored target to the type that
 * handler expects.
 */
package login.email

import android.view.View
import com.pridarex.activity.login.EmailLoginActivity
import com.pridarex.activity.login.LoginActivity

class CallbackClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // A target of the wrong type for its kind throws ClassCastException on click.
        when (kind) {
            0 -> EmailLoginActivity.onForgetClick(target as EmailLoginActivity, v)
            1 -> LoginActivity.onGoogleClick(target as LoginActivity, v)
            else -> (target as (() -> Unit)).invoke()
        }
    }
}
