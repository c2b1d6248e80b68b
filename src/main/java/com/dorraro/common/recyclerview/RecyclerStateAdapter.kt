/*
 * Shows the load-state row for a paging adapter: a spinner while loading, a tappable failure
 * message on error, and neither once loading has finished. onCreateViewHolder inflates
 * LoadStatusLayoutBinding, and onBindViewHolder switches which of its two views is visible.
 * Tapping the failure text calls retry on the adapter passed to the constructor.
 */
package com.dorraro.common.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import app.extensions.hide
import app.extensions.show
import com.dorraro.common.R
import com.dorraro.common.databinding.LoadStatusLayoutBinding

/**
 * 实现 onCreateViewHolder 和 onBindViewHolder 方法。adapter 作为构造函数参数传入，用于在加载失败时触发重试。
 *
 * 在 onBindViewHolder 方法中，根据 loadState 的不同状态，对 ViewHolder 进行相应的 UI 更新。
 * 如果状态是加载错误 (LoadState.Error)，则隐藏加载指示器，显示错误文本，并为错误文本设置点击事件，用于重试加载操作。
 * 如果状态是加载中 (LoadState.Loading)，则隐藏文本，显示加载指示器。
 * 如果状态是未在加载 (LoadState.NotLoading)，则隐藏文本和加载指示器。
 */
class RecyclerStateAdapter(private val adapter: PagingDataAdapter<*, *>): LoadStateAdapter<ViewHolder>() {
    /**
     * 绑定状态更新view
     */
    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // The cast holds because onCreateViewHolder only builds holders around
        // LoadStatusLayoutBinding.
        val binding: LoadStatusLayoutBinding = holder.binding as LoadStatusLayoutBinding
        when {
            loadState is LoadState.Error -> {
                binding.load.hide()
                binding.text.show()
                binding.text.setText(R.string.load_failure)
                // 点击错误文本重试加载
                binding.text.setOnClickListener { adapter.retry() }
            }
            loadState is LoadState.Loading -> {
                binding.text.hide()
                binding.load.show()
            }

            // Hiding both views here leaves nothing visible when a holder bound to an earlier
            // state is reused.
            loadState is LoadState.NotLoading -> {
                binding.text.hide()
                binding.load.hide()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val binding = LoadStatusLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

}
