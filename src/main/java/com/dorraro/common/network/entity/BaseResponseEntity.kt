/*
 * Adds a nullable payload of type T to the common response entity.
 */
package com.dorraro.common.network.entity

open class BaseResponseEntity<T> : ResponseEntity() {
    var data: T? = null
}
