/*
 * Prefix plus unwraps a response's data, or null for a null response.
 */
package com.dorraro.common.network.entity

inline operator fun <reified T> BaseResponseEntity<T>?.unaryPlus(): T? {
    return this?.data
}
