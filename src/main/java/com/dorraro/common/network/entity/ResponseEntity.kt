/*
 * Base response with a message and a code that defaults to zero.
 */
package com.dorraro.common.network.entity

open class ResponseEntity {
    lateinit var msg: String
    var code: Int = 0
}
