/*
 * Holds one history entry as read-only strings, each defaulting to an empty string.
 */
package com.pridarex.network.entity

class History2DExpert {
    val expect: String = ""
    val open_time: String = ""
    val open_code: String = ""
    val set: String = ""
    val  value: String= ""
    val  modern: String = ""
    val  internet: String = ""
}
