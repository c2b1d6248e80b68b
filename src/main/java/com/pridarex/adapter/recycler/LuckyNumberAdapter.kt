/*
 * Feeds a number strip that seems endless. It reports Int.MAX_VALUE items and labels each row with
 * its position modulo 10, so the digits 0–9 repeat. setSelect applies one selected state to every
 * row and rebinds them all.
 */
package com.pridarex.adapter.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pridarex.R
import com.pridarex.databinding.LayoutLuckyNumberItemBinding
import com.dorraro.common.recyclerview.ViewHolder

class LuckyNumberAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Marked volatile so a write from another thread is seen by later binds.
     */
    @Volatile
    private var isSelect: Boolean = false
    fun setSelect(select: Boolean) {
        isSelect = select
        notifyDataSetChanged()
    }

    private val maxNumber = 10

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<LayoutLuckyNumberItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_lucky_number_item,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The huge count lets the list scroll almost without end in either direction once
        // positioned mid-range.
        return Integer.MAX_VALUE
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding as LayoutLuckyNumberItemBinding
        binding.root.isSelected = isSelect
        // For example, position 23 gives index 3, and position 10 gives 0.
        val index = position % maxNumber
        binding.text.text = index.toString()
    }
}
