/*
 * Starts a 60-second countdown on the get-code button, then requests an e-mail code and resets the
 * button when the request yields nothing.
 */
package login.email

import android.os.Handler
import android.view.View
import app.request.ApiProvider
import app.request.RequestSigner
import com.pridarex.databinding.LayoutEmailUnifyBinding
import app.network.rx.awaitResponse
import app.network.rx.unwrap

suspend fun requestEmailCode(
    binding: LayoutEmailUnifyBinding,
    handler: Handler,
    email: String,
    type: String,
    view: View,
) {
    // This text is the counter's start value; tickCountdown parses it as an integer, so it must
    // stay numeric while counting.
    binding.getCode.text = "60"
    binding.getCode.isEnabled = false
    handler.sendEmptyMessageDelayed(0, 1000)

    val body = mapOf("email" to email, "type" to type)
    val response = ApiProvider.api.sendEmailCode(body, RequestSigner.buildSignedHeaders(body)).awaitResponse().unwrap()
    // Sending failed: stop the countdown and allow another try
    if (response == null) {
        view.isEnabled = true
        binding.getCode.text = "Resend"
        handler.removeMessages(0)
    }
}
