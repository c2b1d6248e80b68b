/*
 * Wires the e-mail sign-up form: clear buttons, a password visibility switch, submit enabling, and
 * the get-code and submit clicks. tickCountdown advances the code button's countdown text by one
 * on each call.
 */
package login.email

import android.os.Handler
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.LayoutEmailUnifyBinding
import com.dorraro.common.network.entity.BaseResponseEntity
import app.extensions.associatedWithText
import app.extensions.bindEditText
import app.extensions.invisible
import app.extensions.show
import login.BindingClickListener
import login.GetCodeClickListener
import io.reactivex.Observable

fun LayoutEmailUnifyBinding.bindForm(
    context: TopestActivity<*, *>,
    type: String,
    request: (Map<String, String>) -> Observable<BaseResponseEntity<String>>,
    handler: Handler,
) {
    email.bindEditText(emailClear, true)
    code.bindEditText(codeClear, true)
    // The visibility switch follows the callback's flag: shown when true, made invisible when
    // false.
    password.bindEditText(checkFocus = true, callback = { visible ->
        if (visible) {
            passwordSwitch.show()
        } else {
            passwordSwitch.invisible()
        }
    })
    passwordSwitch.setOnClickListener(BindingClickListener(this, 1))
    // Submit is only enabled while all three fields hold text
    submit.associatedWithText(email, code, password, toggle = toggleEnable)
    // The get-code click gets the same handler and type that drive the countdown.
    getCode.setOnClickListener(GetCodeClickListener(this, context, handler, type))
    submit.setOnClickListener(SubmitClickListener(this, context, request))
}

// Counts the get-code button down by one second until it can be used again
fun LayoutEmailUnifyBinding.tickCountdown(handler: Handler) {
    // For example, text "1" gives 0, which is shown and rescheduled; the next call gives -1, so
    // the button reads Resend and is re-enabled. Non-numeric text such as Resend throws
    // NumberFormatException.
    val counter = getCode.text.toString().toInt() - 1
    if (counter >= 0) {
        getCode.text = counter.toString()
        handler.sendEmptyMessageDelayed(0, 999)
    } else {
        getCode.text = "Resend"
        getCode.isEnabled = true
    }
}
