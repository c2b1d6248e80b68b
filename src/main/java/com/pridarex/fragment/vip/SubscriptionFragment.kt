/*
 * Starts a subscription purchase when the buy button is tapped. It connects the billing SDK
 * through the host VipCenterActivity, then shows a wait dialog and asks the server to check the
 * product, sending the same parameter map three ways. If the server returns a result, it launches
 * the Play subscription flow with the user id from that result and then hides the dialog.
 */
package com.pridarex.fragment.vip

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import app.billing.DelayUtils
import app.extensions.requireHostActivity
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import app.request.ApiProvider
import app.request.appendCommonParams
import app.request.generateSignedHeader
import app.request.isHeaderEntry

import com.android.billingclient.api.BillingClient
import com.pridarex.PridarexApplication
import com.pridarex.R
import com.pridarex.activity.vip.VipCenterActivity
import com.pridarex.databinding.FragmentSubscriptionBinding
import com.pridarex.fragment.base.TopestFragment
import com.dorraro.common.network.entity.unaryPlus
import com.dorraro.common.viewmodel.BaseViewModel

import kotlinx.coroutines.launch

class SubscriptionFragment : TopestFragment<FragmentSubscriptionBinding, BaseViewModel>() {
    override val outerLayout: Int get() = R.layout.fragment_subscription

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buy.setOnClickListener {
            // Throws ClassCastException if the fragment is hosted by any other activity.
            val activity = requireHostActivity() as VipCenterActivity
            PridarexApplication.googlePlaySdk.connect(activity) {
                // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
                // destroyed, not when its view is.
                lifecycleScope.launch {
                    showWaitDialog()
                    // The second product id; the same index is used for the manage-subscription
                    // link in VipCenterFragment.
                    val product = DelayUtils.skus[1]
                    val params: MutableMap<String, String> = mutableMapOf("subscriptionId" to product)
                    // Common parameters are added before the copies below are taken, so the
                    // forwarded map, the header-filtered map and the signature all see them.
                    params.appendCommonParams(VipCenterActivity::class.java.name, product)
                    val response = ApiProvider.lotteryApi.checkSubscriptionProduct(
                        forwardParams = params,
                        apiHeaders = params.filterNot { it.isHeaderEntry() },
                        headers = params.generateSignedHeader()
                    )
                    (+response.awaitResponse { true }.unwrap())?.let {
                        this@connect.launchPurchaseFlow(
                            activity,
                            arrayListOf(product),
                            it.obfuscated_user_id,
                            "0",
                            BillingClient.SkuType.SUBS
                        )
                    }
                    hideWaitDialog()
                }
            }
        }
    }
}
