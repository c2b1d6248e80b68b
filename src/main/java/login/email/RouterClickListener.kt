/*
 * Dispatches a click by kind: 0 to the e-mail login activity, 1 to an agree dialog's callback, and
 * anything else to a footer adapter's retry.
 */
package login.email

import android.view.View
import com.pridarex.activity.login.EmailLoginActivity
import com.pridarex.recyclerview.BurmaFooterStateAdapter
import dialog.AgreeDialog

class RouterClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> EmailLoginActivity.onLoginClick(target as EmailLoginActivity, v)
            1 -> {
                // The dialog passes itself to its own onAgree callback.
                val dialog = target as AgreeDialog
                dialog.onAgree.invoke(dialog)
            }
            else -> BurmaFooterStateAdapter.onRetryClick(target as BurmaFooterStateAdapter, v)
        }
    }
}
