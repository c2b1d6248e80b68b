/*
 * Shows the user's purchase records as a paged list. The recycler view gets the page adapter
 * wrapped with a placeholder body for load states, so rows and the empty state share one list. A
 * wait dialog is shown, then two callbacks are registered on the adapter: end hides the dialog,
 * and load fetches one page. Each load sends the server the adapter's page index plus one, with
 * headers signed over the same parameters, and passes the server's list on to loadResult.
 */
package com.pridarex.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.extensions.setupLinearLayout
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import app.request.ApiProvider
import app.request.RequestSigner
import com.dorraro.common.recyclerview.BodyStateAdapter
import com.dorraro.common.recyclerview.PageAdapter
import com.dorraro.common.recyclerview.ViewHolder
import com.dorraro.common.viewmodel.BaseViewModel
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityPurchaseCalendarBinding
import com.pridarex.databinding.LayoutPurchaseCalendarItemBinding
import com.pridarex.network.entity.PurchaseCalendar
import ext.centerTextRes
import ext.leftClick

class PurchaseCalendarActivity : TopestActivity<ActivityPurchaseCalendarBinding, BaseViewModel>() {
    override val outerLayout: Int = R.layout.activity_purchase_calendar

    private val adapter = object : PageAdapter<PurchaseCalendar, ViewHolder>(lifecycleScope) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_purchase_calendar_item, parent, false))

        // The cast to the item binding holds because onCreateViewHolder only ever inflates the
        // item layout. A row whose data is still null is left as it is.
        override fun onBindViewHolder(holder: ViewHolder, position: Int, data: PurchaseCalendar?) {
            val binding = holder.binding as LayoutPurchaseCalendarItemBinding
            data ?: return
            binding.orderTitle.text = data.order_title
            // The amount is shown as its plain toString form, with no number or currency
            // formatting.
            binding.amount.text = data.amount.toString()
            binding.purchaseTime.text = data.purchase_time
        }
    }

    // An empty first page shows the placeholder row.
    private val placeholder = object : BodyStateAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, loadState: PageAdapter.PageLoadState) =
            ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_purchase_calendar_placeholder, parent, false))

        // The placeholder layout is static, so it has nothing to fill for any load state.
        override fun onBindViewHolder(holder: ViewHolder, loadState: PageAdapter.PageLoadState) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.centerTextRes(R.string.purchase_calendar)
        binding.toolbar.leftClick(::homeAsUp)
        binding.recyclerview.setupLinearLayout()
        binding.recyclerview.adapter = adapter.withLoadState(placeholder)
        showWaitDialog()
        // The end callback ignores all four of its arguments, so it hides the dialog in the same
        // way whatever they report.
        adapter.end { _, _, _, _ -> hideWaitDialog() }
        adapter.load { _, page, _ ->
            val params = mapOf("page" to "${page + 1}")
            // The signed headers are built from the very map that is sent, so any change to the
            // parameters has to go through this one map.
            val data = ApiProvider.api.listPurchaseCalendar(params, RequestSigner.buildSignedHeaders(params))
                .awaitResponse().unwrap()?.lastData
            // If unwrap yields null, the safe call makes data null, and loadResult receives null
            // for this page.
            loadResult(this, page + 1, data)
        }
    }
}
