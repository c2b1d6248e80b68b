/*
 * Shows the agreement dialog with an agree button and a link to the privacy policy page. Touching
 * outside does not dismiss it, so onDisagree is reached only through a cancel such as the back
 * key. The agree click goes through RouterClickListener, built with this dialog and kind 1.
 */
package dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BindingDialog
import com.pridarex.R
import com.pridarex.databinding.DialogArgumentBinding
import ktx.openPrivacyPolicy
import login.email.RouterClickListener

/**
 * First-launch agreement: agree runs [onAgree]; backing out of the dialog runs [onDisagree].
 */
class AgreeDialog(
    activity: AppCompatActivity,
    val onAgree: (AgreeDialog) -> Unit,
    private val onDisagree: () -> Unit
) : BindingDialog<DialogArgumentBinding>(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_argument

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setCanceledOnTouchOutside(false)
        setOnCancelListener { onDisagree() }
        binding.agree.setOnClickListener(RouterClickListener(this, 1))
        binding.viewDetail.setOnClickListener { context.openPrivacyPolicy() }
    }
}
