/*
 * Validates the typed e-mail before asking for a code. An invalid address only shows a toast. A
 * valid one starts requestEmailCode with the form binding, handler, type and clicked view. The
 * request runs in the activity's lifecycle scope, so it is cancelled when the activity is
 * destroyed.
 */
package login

import android.os.Handler
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.extensions.isValidEmail
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.LayoutEmailUnifyBinding
import kotlinx.coroutines.launch
import login.email.requestEmailCode
import ui.createToast

class GetCodeClickListener(
    private val binding: LayoutEmailUnifyBinding,
    private val context: TopestActivity<*, *>,
    private val handler: Handler,
    private val type: String,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The address is read when the click happens, so whatever is typed at that moment is what
        // gets checked and sent.
        val email = binding.email.text.toString()
        if (!email.isValidEmail()) {
            R.string.enter_valid_email.createToast()
            return
        }
        context.lifecycleScope.launch {
            requestEmailCode(binding, handler, email, type, view)
        }
    }
}
