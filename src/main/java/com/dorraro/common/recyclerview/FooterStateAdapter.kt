/*
 * Footer below the paged list: a progress view while more items load, a tappable failure text that
 * calls the list adapter's retry after an append error, and a no-more text at the end. Each bind
 * toggles the progress and text views for the current state.
 */
package com.dorraro.common.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorraro.common.R
import com.dorraro.common.databinding.LoadStatusLayoutBinding
import app.extensions.hide
import app.extensions.show

open class FooterStateAdapter(private val adapter: PageAdapter<*, *>) : PageStateAdapter<ViewHolder>() {
    override fun isSubscribe(state: PageAdapter.PageLoadState): Boolean =
        state is PageAdapter.PageLoadState.EndOfList || state is PageAdapter.PageLoadState.LoadingMore || state is PageAdapter.PageLoadState.AppendError

    override fun onBindViewHolder(holder: ViewHolder, loadState: PageAdapter.PageLoadState) {
        // The cast holds because onCreateViewHolder always wraps a LoadStatusLayoutBinding.
        with(holder.binding as LoadStatusLayoutBinding) {
            if (loadState is PageAdapter.PageLoadState.AppendError) {
                load.hide()
                text.show()
                text.setText(R.string.load_failure)
                text.setOnClickListener { adapter.retry() }
            } else if (loadState is PageAdapter.PageLoadState.LoadingMore) {
                text.hide()
                load.show()
            } else if (loadState is PageAdapter.PageLoadState.EndOfList) {
                load.hide()
                text.show()
                text.setText(R.string.no_more)
                // Clears any retry listener a reused holder may still carry from an error state.
                text.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, state: PageAdapter.PageLoadState): ViewHolder {
        val binding = LoadStatusLayoutBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }


}
