/*
 * Supplies lastData from a nested Page and returns null when either data or its list is absent;
 * being open, it can be subclassed.
 */
package com.pridarex.network.entity

import com.dorraro.common.network.entity.BasePageEntity

open class PageEntity<T> : BasePageEntity<T>() {
    var data: Page<T>? = null
        private set

    override val lastData: List<T>? get() {
        val data = this.data
        return data?.getList()
    }
}
