/*
 * Holds one real-time market snapshot; is_flashing and update_time have private setters, and
 * frequency is fixed at 60.
 */
package com.pridarex.network.entity

//Real = 实时盘
class Data2DReal {
    var market_status: String? = null
    var real_number: String? = null
    var real_set: String? = null
    var real_value: String? = null
    var is_flashing: Boolean = false
        private set
    val frequency: Int = 60
    var update_time: Long = 0
        private set
}
