/*
 * Base fragment that hands wait-dialog calls to its host activity and reports page start and end
 * to TCAgent under TAG.
 */
package com.pridarex.fragment.base

import androidx.databinding.ViewDataBinding
import app.extensions.requireHostActivity
import com.pridarex.activity.base.TopestActivity
import com.dorraro.common.fragment.BaseBindingFragment
import com.dorraro.common.viewmodel.BaseViewModel
import com.tendcloud.tenddata.TCAgent
import app.dialog.WaitDialog

// fragment公共基类
open class TopestFragment<DB : ViewDataBinding, VM : BaseViewModel> : BaseBindingFragment<DB, VM>() {
    /**
     * Subclasses may override this page name; otherwise the runtime class's simple name is used.
     */
    open val TAG: String = javaClass.simpleName

    fun showWaitDialog(): WaitDialog {
        // The cast throws ClassCastException if the host activity is not a TopestActivity.
        return (requireHostActivity() as TopestActivity<*, *>).showWaitDialog()
    }

    fun hideWaitDialog() {
        (requireHostActivity() as TopestActivity<*, *>).hideWaitDialog()
    }

    override fun onPause() {
        super.onPause()
        // Matched with onPageStart in onResume, so each visible period is one page span.
        TCAgent.onPageEnd(requireContext(), TAG)
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(requireContext(), TAG)
    }
}
