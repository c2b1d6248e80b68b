/*
 * Supplies lastData directly from a flat data list, which stays null when absent.
 */
package com.pridarex.network.entity

import com.dorraro.common.network.entity.BasePageEntity

class NewPageEntity<T> : BasePageEntity<T>() {
    var data: List<T>? = null
        private set

    override val lastData: List<T>? get() {
        return data
    }
}
