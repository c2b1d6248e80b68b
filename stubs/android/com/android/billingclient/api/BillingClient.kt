// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 5): it answers unpaid.
// No purchases are owned and a purchase flow ends canceled; only a test's own call to deliverPurchasesForTest hands it purchases.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object SkuType {
        const val SUBS = "subs"
    }

    // 0 DISCONNECTED, 1 CONNECTING, 2 CONNECTED, 3 CLOSED
    @Volatile
    var connectionState = 0
        private set

    val isReady: Boolean
        get() = connectionState == 2

    // Owned purchases by product type; empty unless a test delivered some.
    private val owned = HashMap<String, MutableList<Purchase>>()

    fun startConnection(listener: BillingClientStateListener) {
        // Setup always succeeds on the next main-looper turn here, Play Store installed or not;
        // the library reports BILLING_UNAVAILABLE when the billing service cannot be reached.
        connectionState = 1
        onMain {
            connectionState = 2
            listener.onBillingSetupFinished(BillingResult(0, ""))
        }
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        val result = ownedPurchases(skuType)
        onMain { listener.onQueryPurchasesResponse(result.billingResult, result.purchasesList) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return disconnected().also { onMain { listener.onPurchasesUpdated(it, null) } }
        Log.d(TAG, "purchase flow for ${params.skuDetails.sku} in ${activity.localClassName}: no store, ends canceled")
        onMain { listener.onPurchasesUpdated(BillingResult(1, "User canceled"), null) }
        return BillingResult(0, "")
    }

    internal fun ownedPurchases(skuType: String): PurchasesResult =
        if (!isReady) PurchasesResult(disconnected(), emptyList())
        else PurchasesResult(BillingResult(0, ""), synchronized(owned) { owned[skuType].orEmpty().toList() })

    internal fun skuDetailsFor(params: SkuDetailsParams): SkuDetailsResult =
        if (!isReady) SkuDetailsResult(disconnected(), null)
        else SkuDetailsResult(BillingResult(0, ""), params.skusList.map {
            // Any requested id gets details carrying only productId and type; the library returns
            // only products configured for the app, with prices and titles.
            SkuDetails(JSONObject().put("productId", it).put("type", params.skuType).toString())
        })

    internal fun consume(token: String?): BillingResult {
        if (!isReady) return disconnected()
        val removed = synchronized(owned) { owned.values.any { list -> list.removeAll { it.purchaseToken == token } } }
        return if (removed) BillingResult(0, "") else BillingResult(8, "Item not owned")
    }

    internal fun acknowledge(token: String?): BillingResult {
        if (!isReady) return disconnected()
        synchronized(owned) {
            for (list in owned.values) {
                val i = list.indexOfFirst { it.purchaseToken == token }
                if (i >= 0) {
                    val p = list[i]
                    list[i] = Purchase(JSONObject(p.originalJson).put("acknowledged", true).toString(), p.signature)
                    return BillingResult(0, "")
                }
            }
        }
        return BillingResult(8, "Item not owned")
    }

    private fun disconnected() = BillingResult(-1, "Service disconnected")

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        // Accepted and ignored; the library's build() throws IllegalArgumentException when
        // enablePendingPurchases was not called.
        fun enablePendingPurchases() = this

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build(): BillingClient {
            val client = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
            lastBuilt = client
            return client
        }
    }

    companion object {
        private const val TAG = "BillingClient"

        @Volatile
        private var lastBuilt: BillingClient? = null

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()

        /**
         * Test hook only (the app never calls it): the last built client now owns these purchases and
         * its PurchasesUpdatedListener gets them with an OK result, as after a finished purchase flow.
         */
        @JvmStatic
        @JvmOverloads
        fun deliverPurchasesForTest(purchases: List<Purchase>, skuType: String = "inapp") {
            val client = checkNotNull(lastBuilt) { "no BillingClient built yet" }
            synchronized(client.owned) { client.owned.getOrPut(skuType) { mutableListOf() }.addAll(purchases) }
            onMain { client.listener.onPurchasesUpdated(BillingResult(0, ""), purchases) }
        }

        private fun onMain(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post { block() }
        }
    }
}
