/*
 * Shows a paged, pull-to-refresh list of History2D records, each row giving its date with the
 * weekday and two expert entries. loadData collects the view model's paged flow and submits it to
 * the adapter. Swiping calls refresh on both the view model and the adapter. The stopRefreshing
 * listener clears the spinner on any load-state change; it is added in onViewCreated and removed
 * in onDestroyView.
 */
package com.pridarex.fragment.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import app.extensions.nullToEmpty
import app.extensions.parseDate
import app.extensions.setupLinearLayout
import com.pridarex.R
import com.pridarex.databinding.LayoutHistory2dBinding
import com.pridarex.databinding.SwipeRecyclerviewBinding
import com.pridarex.fragment.base.TopestFragment
import com.pridarex.network.entity.History2D
import com.pridarex.network.entity.History2DExpert
import com.pridarex.viewmodel.history.History2DExpertPageListViewModel
import com.dorraro.common.recyclerview.RecyclerStateAdapter
import com.dorraro.common.recyclerview.SamplePagerAdapter
import com.dorraro.common.recyclerview.ViewHolder
import com.dorraro.common.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import java.util.Calendar
import util.Weekdays

/**
 * 专家指数歷史
 */
class History2DFragment : TopestFragment<SwipeRecyclerviewBinding, BaseViewModel>() {

    /**
     * A fixed page name replaces the class-name default for TCAgent.
     */
    override val TAG = "2d历史fragment"

    override val viewModel: History2DExpertPageListViewModel by viewModels()

    val adapter: SamplePagerAdapter<LayoutHistory2dBinding, History2D> by lazy {
        object : SamplePagerAdapter<LayoutHistory2dBinding, History2D>(R.layout.layout_history_2d) {
            override fun viewBind(binding: LayoutHistory2dBinding, holder: ViewHolder, data: History2D?) {
                data?.let {
                    it.date.parseDate("yyyy-MM-dd").let { date ->
                        Calendar.getInstance().run {
                            time = date
                            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is
                            // used directly as the index, so a Monday date gives index 2.
                            binding.time.text = "${data.date.nullToEmpty()} ${Weekdays.name(Weekdays.byDayOfWeek()[get(Calendar.DAY_OF_WEEK)])}"
                        }
                    }

                    // The first block shows result[1] and the second shows result[0]. With one
                    // result, the first block is an empty History2DExpert and the second shows
                    // result[0]. With no results, both are empty.
                    val firstHistory2DExpert = if (data.result.size > 1) {
                        data.result[1]
                    } else {
                        History2DExpert()
                    }
                    binding.firstSet.text = firstHistory2DExpert.set.nullToEmpty()
                    binding.firstValue.text = firstHistory2DExpert.value.nullToEmpty()
                    binding.first2d.text = firstHistory2DExpert.open_code.nullToEmpty()

                    val secondHistory2DExpert = if (data.result.isEmpty()) {
                        History2DExpert()
                    } else {
                        data.result[0]
                    }
                    binding.secondSet.text = secondHistory2DExpert.set.nullToEmpty()
                    binding.secondValue.text = secondHistory2DExpert.value.nullToEmpty()
                    binding.second2d.text = secondHistory2DExpert.open_code.nullToEmpty()
                }
            }

            override fun eventDispatcher(view: View, holder: ViewHolder, data: History2D) {
            }
        }
    }

    override val outerLayout: Int
        get() = R.layout.swipe_recyclerview

    fun loadData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submitData when newer PagingData arrives, and the
            // view lifecycle scope stops collection with the view.
            viewModel.getPagedList().collectLatest {
                adapter.submitData(it)
            }
        }
    }

    // Registered with each view and removed when that view is destroyed.
    private val stopRefreshing: (CombinedLoadStates) -> Unit = {
        binding.swiperefresh.isRefreshing = false
    }

    override fun onDestroyView() {
        // The lazy adapter lives as long as the fragment, so without this removal each recreated
        // view would add another listener.
        adapter.removeLoadStateListener(stopRefreshing)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerview.setupLinearLayout()
        binding.recyclerview.adapter = adapter.withLoadStateFooter(
            RecyclerStateAdapter(adapter)
        )
        binding.swiperefresh.setOnRefreshListener { refresh() }

        adapter.addLoadStateListener(stopRefreshing)

        loadData()
    }

    fun refresh() {
        viewModel.refresh()
        // adapter.refresh reloads paging from the start, and the resulting load-state change
        // clears the spinner.
        adapter.refresh()
    }
}
