/*
 * Wraps a nullable list behind a getter and setter that store the given reference as is.
 */
package com.pridarex.network.entity

class Page<T> {
    private var list: List<T>? = null
    fun getList(): List<T>? {
        return list
    }

    fun setList(list: List<T>?) {
        this.list = list
    }
}
