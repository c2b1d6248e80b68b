/*
 * Holds an order's product, order and user ids; state defaults to 3.
 */
package com.pridarex.network.entity

class Product {
    val product_id: String = ""
    val order_id: String = ""
    val obfuscated_user_id: String = ""
    val state: Int = 3
}
