/*
 * Shows a pull-to-refresh, paged list of 3D history rows, each with a date and a number.
 * onViewCreated attaches the adapter with a load-state footer, hooks up the refresh gesture and
 * the spinner-clearing listener, then starts collecting paged data from the view model into the
 * adapter. Refresh goes to the view model first and then to the adapter. The adapter is created
 * lazily and lives as long as the fragment, not the view, so its listener is added and removed
 * once per view.
 */
package com.pridarex.fragment.history

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates

import app.extensions.nullToEmpty
import app.extensions.setupLinearLayout

import com.pridarex.R
import com.pridarex.databinding.LayoutHistory3dBinding
import com.pridarex.databinding.SwipeRecyclerviewBinding
import com.pridarex.fragment.base.TopestFragment
import com.pridarex.network.entity.History3D
import com.pridarex.viewmodel.history.History3DExpertPageListViewModel
import com.dorraro.common.recyclerview.RecyclerStateAdapter
import com.dorraro.common.recyclerview.SamplePagerAdapter
import com.dorraro.common.recyclerview.ViewHolder
import com.dorraro.common.viewmodel.BaseViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class History3DFragment : TopestFragment<SwipeRecyclerviewBinding, BaseViewModel>() {
    override val TAG = "3d历史fragment"

    override val viewModel: History3DExpertPageListViewModel by viewModels()

    /**
     * Built on first access and kept across view recreation, so the same instance is handed to
     * each new RecyclerView.
     */
    private val adapter: SamplePagerAdapter<LayoutHistory3dBinding, History3D> by lazy {
        object :
            SamplePagerAdapter<LayoutHistory3dBinding, History3D>(layoutResId = R.layout.layout_history_3d) {
            override fun viewBind(
                binding: LayoutHistory3dBinding, holder: ViewHolder, data: History3D?
            ) {
                // A null item, such as a placeholder, leaves the row's views as they are.
                data?.apply {
                    binding.time.text = date.nullToEmpty()
                    binding.threeD.text = number.nullToEmpty()
                }
            }

            override fun eventDispatcher(view: View, holder: ViewHolder, data: History3D) {
            }
        }
    }

    override val outerLayout: Int get() = R.layout.swipe_recyclerview

    // Registered with each view and removed when that view is destroyed.
    private val stopRefreshing: (CombinedLoadStates) -> Unit = {
        binding.swiperefresh.isRefreshing = false
    }

    override fun onDestroyView() {
        // Without this, each recreated view would add one more listener to the long-lived adapter,
        // and the old ones would reach a destroyed binding.
        adapter.removeLoadStateListener(stopRefreshing)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerview.setupLinearLayout()
        // withLoadStateFooter wraps the adapter in a ConcatAdapter whose footer follows the
        // adapter's append load state.
        binding.recyclerview.adapter = adapter.withLoadStateFooter(RecyclerStateAdapter(adapter))
        binding.swiperefresh.setOnRefreshListener {
            refresh()
        }
        // Any load-state change clears the spinner, not only the end of a refresh.
        adapter.addLoadStateListener(stopRefreshing)
        loadData()
    }

    fun loadData() {
        // The view lifecycle scope stops collection when the view is destroyed; collectLatest
        // drops work on an older PagingData once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPagedList().collectLatest {
                adapter.submitData(it)
            }
        }
    }

    fun refresh() {
        viewModel.refresh()
        adapter.refresh()
    }
}
