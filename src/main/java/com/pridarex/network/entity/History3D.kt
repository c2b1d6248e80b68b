/*
 * Holds one history entry's date, time and number as read-only strings.
 */
package com.pridarex.network.entity

class History3D {
    val date: String = ""
    val time: String = ""
    val number: String = ""
}
