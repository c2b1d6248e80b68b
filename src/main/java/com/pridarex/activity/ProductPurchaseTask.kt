/*
 * Asks the API to check a purchase of one product and, when the check returns data, starts an
 * in-app billing flow for that product. A wait dialog stays visible around the request. The signed
 * parameters are built before the request.
 */
package com.pridarex.activity

import app.billing2.BillingManager
import com.pridarex.activity.base.TopestActivity
import com.dorraro.common.network.entity.unaryPlus
import app.network.rx.awaitResponse as awaitResult
import app.network.rx.unwrap
import app.request.ApiProvider
import app.request.RequestSigner.addForwardParams as addCallerInfo
import app.request.RequestSigner.isSignedParam as isSkipped
import app.request.RequestSigner.buildSignedHeaders as sign

class ProductPurchaseTask(
    private val activity: TopestActivity<*, *>,
    private val productId: String,
    private val purchaser: BillingManager
) {
    suspend fun run() {
        activity.showWaitDialog()
        val params = mutableMapOf("product_id" to productId.toString())
        addCallerInfo(params, MainActivity::class.java.name, productId)
        // The query leaves out entries that isSkipped matches. The full map, including the caller
        // info added above, goes into both the request and the signature.
        val query = params.filterNot { isSkipped(it) }
        val result = ApiProvider.service().checkPurchaseProduct(params, query, sign(params)).awaitResult { true }
        val product = +result.unwrap()
        // When unwrapping gives null, no purchase flow starts, but the wait dialog is still hidden
        // below.
        product?.let { data ->
            purchaser.launchPurchaseFlow(purchaser, activity, arrayListOf(productId), data.obfuscated_user_id, "0", "inapp")
        }
        activity.hideWaitDialog()
    }
}
