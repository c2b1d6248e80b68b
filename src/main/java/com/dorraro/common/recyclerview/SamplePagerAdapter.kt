/*
 * A generic PagingDataAdapter that subclasses extend through open hooks rather than by overriding
 * create and bind. View type 0 inflates layoutResId as BM and goes through viewCreate and
 * viewBind. Any other type comes from getViewDataBinding and goes through viewCreate2 and
 * viewBind2. T.getItemType picks the type, and the holder keeps it so that binding calls the
 * matching hook. Views registered with dispatchClickEvent report clicks to eventDispatcher, with
 * the item looked up at click time.
 */
package com.dorraro.common.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorraro.common.R

open class SamplePagerAdapter<BM : ViewDataBinding, T : Any>(
    @LayoutRes val layoutResId: Int,
    diffCallback: DiffUtil.ItemCallback<T> = DiffCallBack<T>()
) : PagingDataAdapter<T, ViewHolder>(diffCallback) {

    /**
     * 点击事件回调
     */
    open fun eventDispatcher(view: View, holder: ViewHolder, data: T) {
    }

    /**
     * 创建viewbind
     */
    @Suppress("UNCHECKED_CAST")
    open fun viewCreate(binding: BM) {
    }
    /**
     * 创建viewbind
     */
    @Suppress("UNCHECKED_CAST")
    open fun viewCreate2(binding: ViewDataBinding) {
    }

    /**
     * 绑定viewbind数据
     */
    @Suppress("UNCHECKED_CAST")
    open fun viewBind(binding: BM, holder: ViewHolder, data: T?) {
    }
    /**
     * 绑定viewbind数据
     */
    @Suppress("UNCHECKED_CAST")
    open fun viewBind2(binding: ViewDataBinding, holder: ViewHolder, data: T?) {
    }

    /**
     * The holder comes from the tag set in dispatchClickEvent. The position is read when the click
     * happens, so items inserted or removed since binding still resolve to the right item. A row
     * being removed (no position) or a placeholder (no item) ignores the click.
     */
    private fun onClick(view: View) {
        // The tag under R.string.tag must have been set by dispatchClickEvent, or the cast fails.
        val holder = view.getTag(R.string.tag) as ViewHolder
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val data = getItem(position) ?: return
        eventDispatcher(view, holder, data)
    }

    fun dispatchClickEvent(view: View, holder: ViewHolder) {
        view.setTag(R.string.tag, holder)
        view.setOnClickListener { onClick(it) }
    }


    override fun getItemViewType(position: Int): Int {
        // A null item, such as a placeholder, maps to type 0, the layoutResId layout.
        return getItem(position)?.getItemType() ?: 0
    }

    @IntRange(from = 0)
    open fun T.getItemType(): Int {
        return 0
    }

    /**
     * The receiver is the view type. By default every non-zero type gets the empty layout, so a
     * subclass returning other types overrides this to choose a layout.
     */
    open fun Int.getViewDataBinding(context: Context, parent: ViewGroup):
            ViewDataBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_empty, parent, false
    )


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A holder with a null viewType is treated as type 0.
        when (holder.viewType ?: 0) {
            // The cast to BM holds because type 0 holders are inflated as BM. getItem may return
            // null, so the hooks receive nullable data.
            0 -> this@SamplePagerAdapter.viewBind(holder.binding as BM, holder, getItem(position))
            else -> this@SamplePagerAdapter.viewBind2(holder.binding, holder, getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> {
                // viewCreate runs once per holder, at creation, before any item is bound.
                DataBindingUtil.inflate<BM>(LayoutInflater.from(parent.context), layoutResId, parent, false)
                    .let {
                        viewCreate(it)
                        ViewHolder(binding = it, viewType = viewType)
                    }
            }

            else -> {
                viewType.getViewDataBinding(parent.context, parent).let {
                    viewCreate2(it)
                    ViewHolder(binding = it, viewType = viewType)
                }
            }
        }
    }
}
