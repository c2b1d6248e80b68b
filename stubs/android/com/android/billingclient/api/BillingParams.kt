// Stand-ins for Google Play Billing's parameter classes and SkuDetails (ConsumeParams is also the app's obfuscated h.h_2).
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(val originalJson: String) {
    val sku: String
        get() = JSONObject(originalJson).optString("productId")
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String?) {
    class Builder internal constructor() {
        private var skus: List<String> = emptyList()
        private var type: String? = null

        fun setSkusList(skusList: List<String>) = apply { skus = ArrayList(skusList) }

        fun setType(type: String?) = apply { this.type = type }

        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun setObfuscatedAccountId(id: String?) = this

        fun setObfuscatedProfileId(id: String?) = this

        fun build() = BillingFlowParams(requireNotNull(skuDetails) { "SkuDetails must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String?) {
    class Builder internal constructor() {
        private var token: String? = null

        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }

        /**
         * With no token set this builds params holding null, where Play Billing's build throws
         * IllegalArgumentException.
         */
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

// The app builds it as h.h_2() and sets the purchase token in field a.
class ConsumeParams {
    @JvmField
    var a: String? = null
}
