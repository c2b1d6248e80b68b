/*
 * Settles a Google Play purchase and returns its product id once it counts as bought, or null
 * otherwise. The coin product is acknowledged locally if needed and then consumed. Any other
 * product that is already acknowledged is consumed straight away. Any unacknowledged product is
 * checked against the server, which is polled while it reports pending. Once the server reports
 * purchased, a background job waits for acknowledgement and then consumes the purchase.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.pridarex.PridarexApplication
import com.dorraro.common.network.entity.unaryPlus
import app.extensions.appLifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import playbilling.ProductId
import app.request.ApiProvider
import app.request.RequestSigner.buildSignedHeaders
import ui.showError
import util.waitUpFor

suspend fun processPurchase(application: PridarexApplication, purchase: Purchase, forcePurchase: Boolean): String? {
    // Only the first product is used, and an empty product list throws here.
    val productId = purchase.products[0]
    if (productId == ProductId.PRODUCT_COIN.value) {
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            // The acknowledge call must finish before consumption on the next line starts.
            withContext(Dispatchers.IO) { PridarexApplication.googlePlaySdk.acknowledgePurchase(params.build()) }
        }
        application.consumePurchase(purchase.purchaseToken)
        return productId

    } else if (purchase.isAcknowledged) {

        application.consumePurchase(purchase.purchaseToken)
        return productId

    } else {
        // Ask the server for the purchase state until it is no longer pending.
        while (true) {
            val api = ApiProvider.service()
            val request = mapOf(
                "product_id" to productId,
                "purchase_token" to purchase.purchaseToken
            )
            val response = awaitResponse(
                call = api.checkPurchaseState(request, buildSignedHeaders(request)),
                onError = { forcePurchase }
            )
            // If this is null, or the state is not one of the three values below, no branch
            // matches, the loop breaks and null is returned.
            val state = (+response.unwrap())?.state
            val isPurchased = state == 1
            val isPending = state == 2
            val isFailed = state == 3

            when {
                isPurchased -> {
                    val purchaseToken = purchase.purchaseToken

                    // Poll until the purchase is acknowledged, then consume it.
                    application.appLifecycleScope.launch(Dispatchers.IO) {
                        var purchase = PridarexApplication.googlePlaySdk.queryPurchase(purchaseToken)
                        while (purchase != null) {
                            if (purchase.isAcknowledged) {
                                application.consumePurchase(purchase.purchaseToken)
                                break
                            }
                            5000L.waitUpFor()
                            purchase = PridarexApplication.googlePlaySdk.queryPurchase(purchaseToken)
                        }
                    }
                    // The product id is returned before the background consumption finishes.
                    return productId
                }

                isPending -> {
                    // Pending is the only state that repeats the loop, and the signed request is
                    // rebuilt on each pass.
                    5000L.waitUpFor()
                }

                isFailed -> {
                    "Payment failed".showError()
                }
            }
            // A purchased result has already returned, so this break follows failure or an unknown
            // state, and null is returned.
            if (!isPending) break
        }
    }
    return null
}
