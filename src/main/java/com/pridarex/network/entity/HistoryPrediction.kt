/*
 * Groups predictions under a date; date is writable, the prediction list read-only.
 */
package com.pridarex.network.entity

class HistoryPrediction {
    var date: String = ""
    val prediction: List<HistoryPredictionExpert> = ArrayList()
}
