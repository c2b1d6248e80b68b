/*
 * Footer row for a paged list that follows the wrapped PageAdapter's load state. While more items
 * load it shows the spinner. At the end of the list it shows end text, and after an append error
 * it shows a retry prompt whose tap calls the adapter's retry. Any other state leaves the views as
 * they were.
 */
package com.pridarex.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.setOnClickListener as bindRootClick
import app.extensions.hide
import app.extensions.show
import com.pridarex.databinding.LayoutFooterStateBinding
import com.dorraro.common.recyclerview.FooterStateAdapter
import com.dorraro.common.recyclerview.PageAdapter
import com.dorraro.common.recyclerview.ViewHolder

class BurmaFooterStateAdapter(private val adapter: PageAdapter<*, *>) :
  FooterStateAdapter(adapter) {

  override fun onBindViewHolder(holder: ViewHolder, loadState: PageAdapter.PageLoadState) {
    // The cast holds because onCreateViewHolder always inflates LayoutFooterStateBinding.
    val binding = holder.binding as LayoutFooterStateBinding
    when (loadState) {
      is PageAdapter.PageLoadState.LoadingMore -> {
        binding.group.hide()
        binding.load.show()
      }
      is PageAdapter.PageLoadState.EndOfList -> {
        binding.load.hide()
        binding.group.show()
        binding.text.setText("The end")
        // Clears the listener so a recycled footer that was in the error state no longer triggers
        // a retry.
        binding.bindRootClick(null)
      }
      is PageAdapter.PageLoadState.AppendError -> {
        binding.load.hide()
        binding.group.show()
        binding.text.setText("Tap Retry")
        binding.bindRootClick {
          adapter.retry()
        }
      }
      else -> {}
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    state: PageAdapter.PageLoadState
  ): ViewHolder {
    val binding = LayoutFooterStateBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
    return ViewHolder(binding)
  }

  companion object {
    /**
     * The view argument is ignored; the call only forwards to the wrapped adapter's retry.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onRetryClick(footer: BurmaFooterStateAdapter, view: View) = footer.adapter.retry()
  }
}
