/*
 * Handles queryPurchases results: a success with purchases goes to purchaseUpdateCallback, a
 * disconnected service (-1) triggers ensureConnected, and anything else, including an empty list,
 * is dropped.
 */
package app.billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class PurchasesListener(
    private val owner: BillingManager
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode.equals(0) && purchases.isNotEmpty()) {
            owner.purchaseUpdateCallback?.invoke(purchases)
        } else if (billingResult.responseCode.equals(-1)) {
            owner.ensureConnected()
        }
    }
}
