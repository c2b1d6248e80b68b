/*
 * Password-reset screen: bindForm wires the form in binding.main so that each body it submits goes
 * through a signed resetPassword call, and the main-looper handler drives the countdown. The same
 * handler is given both to bindForm and to tickCountdown.
 */
package com.pridarex.activity.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityEmailForgetBinding
import com.dorraro.common.viewmodel.BaseViewModel
import login.email.bindForm
import login.email.tickCountdown
import app.request.ApiProvider
import app.request.RequestSigner
import ext.leftClick

class EmailForgetActivity : TopestActivity<ActivityEmailForgetBinding, BaseViewModel>() {

    /**
     * Runs on the main looper, so tickCountdown can touch views, and it receives this handler as
     * its argument.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            binding.main.tickCountdown(this)
        }
    }

    override val outerLayout get() = R.layout.activity_email_forget

    override fun insetsTops(): Array<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.leftClick(this::homeAsUp)

        val rootView = binding.main
        val api = ApiProvider.api
        rootView.bindForm(this, "2", { body ->
            val headers = RequestSigner.buildSignedHeaders(body)
            api.resetPassword(body, headers)
        }, handler)
    }

    override fun onDestroy() {
        // Queued messages with what 0 are dropped before teardown so that a pending tick does not
        // reach the binding after destruction.
        handler.removeMessages(0)
        super.onDestroy()
    }
}
