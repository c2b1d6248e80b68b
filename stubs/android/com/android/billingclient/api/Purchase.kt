// Stand-in for Google Play Billing's Purchase: read from the purchase JSON and its signature, like the real class.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").takeIf { it.isNotEmpty() })

    val purchaseToken: String
        get() = json.optString("token", json.optString("purchaseToken"))

    val isAcknowledged: Boolean
        get() = json.optBoolean("acknowledged", true)

    // 1 PURCHASED, 2 PENDING (JSON purchaseState 4)
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) 2 else 1

    // The obfuscated accessor the app compares with a purchase token (gap C43).
    fun a(): String = purchaseToken

    override fun toString() = "Purchase. Json: $originalJson"
}
