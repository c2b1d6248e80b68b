/*
 * Shows the signed-in user's subscription status from a UserInfo passed in the arguments: avatar
 * and nickname from ApiProvider.USER_INFO, the expiry time, and a renew button. The button is
 * shown only when the subscription is not auto-renewing and sub_system is 1. Tapping it opens the
 * Play Store subscriptions page for the second product id and this app's package.
 */
package com.pridarex.fragment.vip

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide

import app.billing.DelayUtils
import app.extensions.invisible
import app.extensions.show
import app.request.ApiProvider

import com.pridarex.R
import com.pridarex.databinding.FragmentVipCenterBinding
import com.pridarex.fragment.base.TopestFragment
import com.pridarex.network.entity.UserInfo
import com.dorraro.common.viewmodel.BaseViewModel

import java.util.Locale

class VipCenterFragment : TopestFragment<FragmentVipCenterBinding, BaseViewModel>() {

    override val outerLayout: Int get() = R.layout.fragment_vip_center

    private val premiumInfo by lazy {
        // Evaluated on first use in onViewCreated; a missing or non-UserInfo "TAG1" argument
        // throws at that point, because the cast is to a non-null type.
        arguments?.get("TAG1") as UserInfo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        premiumInfo?.apply {
            ApiProvider.USER_INFO.apply {
                Glide.with(this@VipCenterFragment).asDrawable().placeholder(R.drawable.header)
                    .load(this?.icon).into(binding.avatar)
                binding.nick.text = this?.nickname
            }
            binding.time.text = "Subscriptions will be updated  ${expiry_time}"
            // Example: auto_renewing false with sub_system 1 shows the button, sub_system 2 hides
            // it, and auto_renewing true hides it whatever sub_system is.
            if (!auto_renewing) {
                sub_system.apply {
                    if (this == 1) {
                        this@VipCenterFragment.binding.renewing.show()
                    } else this@VipCenterFragment.binding.renewing.invisible()
                }
            } else {
                binding.renewing.invisible()
            }
        }
        binding.renewing.setOnClickListener {
            val clickContext = it.context
            // Locale.US keeps the formatted URL the same whatever the device locale is.
            val url = String.format(
                Locale.US,
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                DelayUtils.skus[1],
                clickContext.packageName,
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Throws ActivityNotFoundException if no installed app can handle the VIEW intent.
            clickContext.startActivity(intent)
        }
    }
}
