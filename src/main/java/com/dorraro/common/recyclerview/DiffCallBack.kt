/*
 * Item diffing for paged lists by reference identity and hash code.
 */
package com.dorraro.common.recyclerview

import androidx.recyclerview.widget.DiffUtil

/**
 * 作为分页适配器的引用对象比对
 */
open class DiffCallBack<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Only the very same instance counts as the same item.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem === newItem

    /**
     * Contents count as unchanged when the hash codes are equal.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.hashCode() == newItem.hashCode()
}
