package com.pridarex.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setupLinearLayout
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import app.request.ApiProvider
import app.request.RequestSigner
import com.dorraro.common.recyclerview.ViewHolder
import com.dorraro.common.viewmodel.BaseViewModel
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityPurchaseCalendarBinding
import com.pridarex.databinding.LayoutPurchaseCalendarItemBinding
import com.pridarex.network.entity.PurchaseCalendar
import ext.centerTextRes
import ext.leftClick
import kotlinx.coroutines.launch

class PurchaseCalendarActivity : TopestActivity<ActivityPurchaseCalendarBinding, BaseViewModel>() {
    override val outerLayout: Int = R.layout.activity_purchase_calendar

    private var list: List<PurchaseCalendar>? = null

    // An empty answer shows the placeholder row.
    private val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int = list?.size?.coerceAtLeast(1) ?: 0

        override fun getItemViewType(position: Int): Int = if (list.isNullOrEmpty()) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layout = if (viewType == 0) R.layout.layout_purchase_calendar_item else R.layout.layout_purchase_calendar_placeholder
            return ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false), viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = holder.binding as? LayoutPurchaseCalendarItemBinding ?: return
            val item = list!![position]
            binding.orderTitle.text = item.order_title
            binding.amount.text = item.amount.toString()
            binding.purchaseTime.text = item.purchase_time
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.centerTextRes(R.string.purchase_calendar)
        binding.toolbar.leftClick(::homeAsUp)
        binding.recyclerview.setupLinearLayout()
        binding.recyclerview.adapter = adapter
        lifecycleScope.launch {
            showWaitDialog()
            val params = mapOf("page" to "1")
            val page = ApiProvider.api.listPurchaseCalendar(params, RequestSigner.buildSignedHeaders(params))
                .awaitResponse().unwrap()
            list = page?.lastData.orEmpty()
            adapter.notifyDataSetChanged()
            hideWaitDialog()
        }
    }
}
