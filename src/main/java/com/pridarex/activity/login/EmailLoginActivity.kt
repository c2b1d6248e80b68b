/*
 * Email and password sign-in screen. Filling the fields drives the login button's enabled state. A
 * click checks the input locally before a signed loginByEmail call runs in lifecycleScope. A
 * returned token is stored in the user session, and MainActivity replaces the task. The
 * forget-password and register screens open through one result launcher, which copies any email
 * they return into the email field. The companion handlers take the activity explicitly and ignore
 * the clicked view.
 */
package com.pridarex.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.pridarex.R
import com.pridarex.activity.MainActivity
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityEmailLoginBinding
import com.dorraro.common.network.entity.unaryPlus
import com.dorraro.common.viewmodel.BaseViewModel
import app.extensions.associatedWithText
import app.extensions.bindEditText
import app.extensions.invisible
import app.extensions.isValidEmail
import app.extensions.show
import app.extensions.onPswVisibilityToggleUi as togglePasswordVisibility
import kotlinx.coroutines.launch
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import app.request.ApiProvider
import app.request.RequestSigner
import toast.showToast
import ktx.putForwardExtras
import ktx.createIntent
import ext.leftClick

class EmailLoginActivity : TopestActivity<ActivityEmailLoginBinding, BaseViewModel>() {

    /**
     * Both values are read lazily from the launching intent, are null when absent, and are passed
     * on to MainActivity after login.
     */
    val forward by lazy { intent?.getStringExtra("activity") }
    val extra by lazy { intent?.getStringExtra("extraMap") }
    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // A missing TAG1 extra gives an empty string, which clears the email field.
            val email = result.data?.getStringExtra("TAG1") ?: ""
            binding.email.setText(email)
        }
    }

    override val outerLayout get() = R.layout.activity_email_login

    override fun insetsTops(): Array<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.leftClick(this::homeAsUp)

        binding.email.bindEditText(binding.emailClear, true)

        // The callback's flag shows the visibility switch when true and hides it otherwise.
        binding.password.bindEditText(checkFocus = true) {
            if (it) binding.passwordSwitch.show() else binding.passwordSwitch.invisible()
        }
        binding.passwordSwitch.setOnClickListener { onPasswordSwitchClick(this, it) }

        binding.register.setOnClickListener { onRegisterClick(this, it) }
        binding.forget.setOnClickListener { onForgetClick(this, it) }

        // The enabled state follows the flag that associatedWithText computes from the email and
        // password fields. When the flag is false, the button is disabled and dimmed to 0.3 alpha.
        binding.login.associatedWithText(arrayOf<TextView>(binding.email, binding.password)) { enabled ->
            if (enabled) {
                isEnabled = true
                alpha = 1.0f
            } else {
                isEnabled = false
                alpha = 0.3f
            }
        }
        binding.login.setOnClickListener { onLoginClick(this, it) }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun onForgetClick(activity: EmailLoginActivity, view: View) {
            val intent = activity.createIntent(EmailForgetActivity::class.java)
            // This shares the launcher with register, so either screen can return an email through
            // the result callback.
            activity.launcher.launch(intent)
        }

        @Suppress("UNUSED_PARAMETER")
        fun onPasswordSwitchClick(activity: EmailLoginActivity, view: View) {
            // Flipping the selected state with each toggle keeps the switch in step with the
            // password's visibility.
            activity.binding.passwordSwitch.isSelected = !activity.binding.passwordSwitch.isSelected
            activity.binding.password.togglePasswordVisibility()
        }

        @Suppress("UNUSED_PARAMETER")
        fun onRegisterClick(activity: EmailLoginActivity, view: View) {
            val intent = activity.createIntent(EmailRegisterActivity::class.java)
            activity.launcher.launch(intent)
        }

        @Suppress("UNUSED_PARAMETER")
        fun onLoginClick(activity: EmailLoginActivity, view: View) {
            val email = activity.binding.email.text.toString()
            val password = activity.binding.password.text.toString()

            // Checks run before any request. An invalid email, or a password shorter than six
            // characters (five fails, six passes), shows a toast and returns before the wait
            // dialog appears.
            if (!email.isValidEmail()) {
                showToast(R.string.enter_valid_email)
                return
            }
            if (password.length < 6) {
                showToast(R.string.password_length_six)
                return
            }

            activity.showWaitDialog()
            activity.lifecycleScope.launch {
                val api = ApiProvider.api
                // The same map is signed and sent, so the headers are built from exactly this
                // body.
                val body = mapOf("email" to email, "password" to password)
                val headers = RequestSigner.buildSignedHeaders(body)
                val response = awaitResponse(api.loginByEmail(body, headers))
                val login = response.unwrap().unaryPlus()
                // Navigation happens only for a non-null result with a non-empty token. Otherwise
                // the screen stays and the dialog is hidden.
                if (login != null && !login.token.isNullOrEmpty()) {
                    ApiProvider.UserSession.setToken(login.token)
                    // NEW_TASK with CLEAR_TASK clears the existing task, so Back does not return
                    // to login; the forward extras go along.
                    activity.startActivity(activity.createIntent(MainActivity::class.java, intentSetup = {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        this.putForwardExtras(activity.forward, activity.extra)
                    }))
                }
                activity.hideWaitDialog()
            }
        }
    }
}
