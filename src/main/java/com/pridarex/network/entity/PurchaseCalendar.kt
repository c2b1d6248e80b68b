/*
 * Holds one purchase's title, amount and time; purchase_time defaults to "0".
 */
package com.pridarex.network.entity

class PurchaseCalendar {
    val order_title: String = ""
    val amount: Float = 0f
    val purchase_time: String = "0"

}
