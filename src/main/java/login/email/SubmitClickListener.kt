/*
 * Validates the e-mail form on submit. When every check passes, it sends e-mail, code and password
 * through the supplied request in the activity's lifecycle scope, with a wait dialog shown. On a
 * non-null response the activity finishes with RESULT_OK and the e-mail as an extra.
 */
package login.email

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.LayoutEmailUnifyBinding
import com.dorraro.common.network.entity.BaseResponseEntity
import app.extensions.isValidEmail
import kotlinx.coroutines.launch
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import toast.showToast
import io.reactivex.Observable

class SubmitClickListener(
    private val binding: LayoutEmailUnifyBinding,
    private val context: TopestActivity<*, *>,
    val request: (Map<String, String>) -> Observable<BaseResponseEntity<String>>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val email = binding.email.text.toString()
        val code = binding.code.text.toString()
        val password = binding.password.text.toString()
        // Checks run in order and only the first failure is toasted: a valid e-mail with a
        // five-character code reports the code length even if the password is short.
        when {
            !email.isValidEmail() -> showToast(R.string.enter_valid_email)
            code.length != 6 -> showToast(R.string.code_length_six)
            password.length < 6 -> showToast(R.string.password_length_six)
            else -> {
                context.showWaitDialog()
                context.lifecycleScope.launch {
                    val body = mapOf("email" to email, "code" to code, "password" to password)
                    val response = request(body).awaitResponse().unwrap()
                    // The dialog is hidden before the null check, so it also closes when the
                    // request fails.
                    context.hideWaitDialog()
                    response ?: return@launch
                    // Hand the e-mail back to the caller on success
                    context.setResult(Activity.RESULT_OK, Intent().putExtra("TAG1", email))
                    context.finish()
                }
            }
        }
    }
}
