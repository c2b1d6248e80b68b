/*
 * Response entity plus a nullable list of page items, defaulting null.
 */
package com.dorraro.common.network.entity

open class BasePageEntity<T> : ResponseEntity() {
    open val lastData: List<T>? = null
}
