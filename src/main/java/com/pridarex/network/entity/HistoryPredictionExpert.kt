/*
 * Adds an optional title string to the fields inherited from Data2dExpect.
 */
package com.pridarex.network.entity

class HistoryPredictionExpert : Data2dExpect() {
    var title: String? = null
}
