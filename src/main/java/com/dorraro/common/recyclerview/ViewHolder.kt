/*
 * Holds a binding, uses its root as the item view, and keeps the view type.
 */
package com.dorraro.common.recyclerview

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(val binding: ViewDataBinding, val viewType: Int? = 0) : RecyclerView.ViewHolder(binding.root)
