/*
 * Groups one date's list of 2D history records, which defaults to empty.
 */
package com.pridarex.network.entity

class History2D {
    val date: String = ""
    val result: List<History2DExpert> = ArrayList()
}
