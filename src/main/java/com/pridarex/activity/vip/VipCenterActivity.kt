/*
 * Picks which subscription screen to show from the user's fetched info, and redoes that pick when
 * a purchase broadcast arrives. onCreate registers purchaseReceiver for three billing actions and
 * then calls loadPremium; onDestroy unregisters it. loadPremium runs in lifecycleScope: it waits,
 * shows the wait dialog, requests signed user info, and shows VipCenterFragment if premium_status
 * is 1 or the shared SubscriptionFragment otherwise. The receiver reloads after a purchase of a
 * known id, and it toggles the wait dialog for the show and hide actions.
 */
package com.pridarex.activity.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.billing2.BillingActions
import app.extensions.sendBroadcastEx
import app.extensions.showFragment
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import app.request.ApiProvider
import app.request.RequestSigner
import ext.leftClick as setNavigationAction
import ext.centerText as setToolbarTitle
import app.utils.DelayUtils
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityVipCenterBinding
import com.pridarex.fragment.vip.SubscriptionFragment
import com.pridarex.fragment.vip.VipCenterFragment
import com.pridarex.network.entity.UserInfo
import com.dorraro.common.network.entity.unaryPlus
import com.dorraro.common.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class VipCenterActivity : TopestActivity<ActivityVipCenterBinding, BaseViewModel>() {

    override val outerLayout: Int get() = R.layout.activity_vip_center

    private val subscriptFragment: SubscriptionFragment by lazy { SubscriptionFragment() }

    /**
     * This is a mutable copy of DelayUtils.purchaseIdArray. A purchase broadcast is acted on only
     * if its "TAG1" extra is in this list.
     */
    private val purchaseIds: MutableList<String> = DelayUtils.purchaseIdArray.toMutableList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationAction(this::homeAsUp)
        binding.toolbar.setToolbarTitle("Subscription")

        val filter = IntentFilter()
        filter.addAction(BillingActions.purchaseAction(this))
        filter.addAction(BillingActions.hideWaitAction(this))
        filter.addAction(BillingActions.showWaitAction(this))

        // For ordered broadcasts, priority 20 places this receiver ahead of lower-priority ones.
        // That order is what lets abortBroadcast below keep the wait actions from reaching them.
        filter.priority = 20
        registerReceiver(purchaseReceiver, filter)

        loadPremium()
    }

    override fun onDestroy() {
        // Unregistering pairs with the registerReceiver call in onCreate, so the receiver is not
        // left registered after the activity is gone.
        unregisterReceiver(purchaseReceiver)
        super.onDestroy()
    }

    /**
     * Repeats the same load. Each call launches a separate coroutine, so repeated calls can each
     * show a fragment.
     */
    fun toVipCenter() {
        loadPremium()
    }

    private fun loadPremium() {
        // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            DelayUtils.delay(500L)
            showWaitDialog()
            val entity = ApiProvider.getService().getUserInfo(RequestSigner.buildSignedHeaders())
                .awaitResponse()
                .unwrap<UserInfo>()
                .unaryPlus()

            // If unwrap/unaryPlus yields null, the current fragment stays as it is, but the wait
            // dialog is still hidden.
            if (entity != null) {
                // Premium users see their VIP center, everyone else the subscription offer
                if (entity.premium_status == 1) {
                    // Each premium load builds a new fragment and passes the UserInfo as a
                    // Parcelable under "TAG1". This requires UserInfo to be Parcelable.
                    showFragment(VipCenterFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable(
                                "TAG1",
                                entity
                            )
                        }
                    })
                } else {
                    // The lazy instance is reused, so every non-premium load shows the same
                    // SubscriptionFragment object.
                    showFragment(subscriptFragment)
                }
            }
            hideWaitDialog()
        }
    }

    private val purchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null or empty action falls through every branch and does nothing.
            if (intent != null && !intent.action.isNullOrEmpty()) {
                if (intent.action == BillingActions.purchaseAction(this@VipCenterActivity)) {

                    // success purchase
                    val msg = intent.getStringExtra("TAG1")

                    // purchaseIds holds only non-null Strings, so a missing "TAG1" extra (null
                    // msg) never matches.
                    if (purchaseIds.contains(msg)) {
                        loadPremium()
                        // After starting the reload, this notifies other receivers through the
                        // action given by DelayUtils.actionName.
                        sendBroadcastEx {
                            action = DelayUtils.actionName(this@VipCenterActivity)
                        }
                    }

                } else if (intent.action == BillingActions.showWaitAction(this@VipCenterActivity)) {

                    showWaitDialog()
                    // abortBroadcast stops an ordered broadcast from reaching lower-priority
                    // receivers, so only this activity handles the wait dialog.
                    abortBroadcast()

                } else if (intent.action == BillingActions.hideWaitAction(this@VipCenterActivity)) {

                    hideWaitDialog()
                    abortBroadcast()

                }
            }
        }
    }

}
