/*
 * Pairs a market status with two expect records, both created empty and never null.
 */
package com.pridarex.network.entity

class Data2DResult {
    var market_status: String? = null
    val twod_expect1: Data2dExpect = Data2dExpect()
    val twod_expect2: Data2dExpect = Data2dExpect()
}
