/*
 * Base activity that reports resume and pause to OmAds and to TCAgent page tracking under
 * getTAG(), reads launch values with a fallback to a JSON payload, and keeps at most one wait
 * dialog open until destroy.
 */
package com.pridarex.activity.base

import android.view.View
import androidx.databinding.ViewDataBinding
import app.dialog.WaitDialog
import com.pridarex.R
import com.dorraro.common.activity.BaseBindingActivity
import com.dorraro.common.viewmodel.BaseViewModel
import com.openmediation.sdk.OmAds
import com.tendcloud.tenddata.TCAgent
import org.json.JSONObject

open class TopestActivity<T : ViewDataBinding, M : BaseViewModel>:BaseBindingActivity<T, M>() {

    private val TAG = javaClass.simpleName
    var waitDialog: WaitDialog? = null
    val pushMessage: String? by lazy { intent.getStringExtra("extraMap") }
    /**
     * Parsed on first access; a malformed payload throws here, and getPushValue catches that.
     */
    val pushJson: JSONObject? by lazy { pushMessage?.let {JSONObject(it) } }

    open fun getTAG():String{
        return TAG;
    }

    override fun onResume() {
        super.onResume()
        OmAds.onResume(this)
        TCAgent.onPageStart(this, getTAG())
    }
    override fun onPause() {
        super.onPause()
        OmAds.onPause(this)
        TCAgent.onPageEnd(this, getTAG())
    }

    fun getPushValue(key: String): String? {
        // A plain intent extra takes priority; otherwise the key is read from the push JSON, and a
        // missing key, a non-string value or an unparsable payload gives null.
        return intent?.getStringExtra(key) ?: try {
            pushJson?.get(key) as? String
        } catch (_: Exception) {
            null
        }
    }

    @Synchronized
    open fun showWaitDialog(): WaitDialog {
        // Any earlier dialog is dismissed first, so repeated calls leave only one on screen.
        waitDialog?.dismiss()
        waitDialog = WaitDialog(this)
        waitDialog?.show()
        return waitDialog!!
    }

    @Synchronized
    open fun hideWaitDialog() {
        waitDialog?.dismiss()
    }

    override fun insetsTops(): Array<View>? {
        // Only layouts that contain a view with id toolbar get top insets handled; all others
        // return null.
        binding.root.findViewById<View?>(R.id.toolbar)?.let {
            return arrayOf(it)
        }
        return null
    }

    override fun onDestroy() {
        hideWaitDialog()
        super.onDestroy()
    }
}
