package com.dorraro.common.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorraro.common.recyclerview.PageAdapter.LoadEventListener
import com.dorraro.common.recyclerview.PageAdapter.PageLoadState

/**
 * 关注状态的Adapter。
 *
 * 可将其与 [PageAdapter] 结合使用，以显示加载状态。
 *
 * @param VH
 */
abstract class PageStateAdapter<VH : RecyclerView.ViewHolder>
    : RecyclerView.Adapter<VH>(), LoadEventListener {

    /**
     * 默认为空闲,在加载事件中被[updateEvent]替换
     * */
    private var loadState: PageLoadState = PageLoadState.Idle()

    /**
     * 根据新的加载状态插入/移除/刷新状态项
     * */
    private fun updateEvent(state: PageLoadState) {
        // A filtered state is ignored entirely and loadState is not updated. With the default
        // filter, the item keeps showing the previous state during a refresh.
        if (specialLoadStateFilter(state))
            return
        // The old visibility must be read before loadState is replaced, so that exactly one notify
        // is issued at position 0. When both are hidden, nothing is notified.
        val wasDisplay = displayLoadStateAsItem(loadState)
        val willDisplay = displayLoadStateAsItem(state)
        when {
            wasDisplay && !willDisplay -> {
                notifyItemRemoved(0)
            }
            willDisplay && !wasDisplay -> {
                notifyItemInserted(0)
            }
            wasDisplay && willDisplay -> {
                notifyItemChanged(0)
            }
        }
        loadState = state
    }

    /**
     * 特殊加载状态过滤器(返回true时忽略该状态)
     *
     * 默认忽略[PageAdapter.PageLoadState.Refreshing]
     *
     * @param loadState PageLoadState
     * @return Boolean
     */
    open fun specialLoadStateFilter(loadState: PageLoadState): Boolean {
        return loadState is PageLoadState.Refreshing
    }


    /**
     * 控制是否显示Loading/Error/End提示视图
     * */
    open fun displayLoadStateAsItem(loadState: PageLoadState): Boolean {
        return isSubscribe(loadState)
    }


    override fun getItemCount(): Int {
        // This adapter shows at most one item, the current state.
        return if (displayLoadStateAsItem(loadState)) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return getStateViewType(loadState)
    }



    /**
     * 是否订阅[PageLoadState]状态
     *
     * @param state PageLoadState 加载状态
     * @return Boolean 默认全订阅
     */
    open fun isSubscribe(state: PageLoadState) = true


    /**
     * Gets the view type defined by this adapter.
     *
     * @param loadState The state of loading. Start, end, or error states should all use the same
     * view type.
     * @return The view type.
     */
    open fun getStateViewType(loadState: PageLoadState): Int {
        // By default every state shares one view type.
        return 0
    }

    //bindView
    abstract fun onBindViewHolder(holder: VH, loadState: PageLoadState)


    //bindView
    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, loadState)
    }


    /**
     * viewType is ignored. The holder is built from the current loadState.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return onCreateViewHolder(parent, loadState)
    }

    /**
     * ## onCreateViewHolder
     *
     * @param parent
     * @param loadState 当前加载状态
     * @return VH 根据[loadState]返回的ViewHolder
     */
    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: PageLoadState): VH

    override fun afterEvent(state: PageLoadState) {
        updateEvent(state)
    }

    override fun beforeLoad(state: PageLoadState) {
        updateEvent(state)
    }
}
