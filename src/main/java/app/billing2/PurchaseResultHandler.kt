package app.billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseResultHandler(
    private val owner: BillingManager
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        // Code 0 with a null or empty list falls through to the else branch and reports an error.
        when {
            // The response was ok and the purchases list isn't empty.
            responseCode == 0 && purchases != null && purchases.isNotEmpty() ->
                owner.purchasesCallback?.invoke(purchases)
            // The user canceled.
            responseCode == 1 ->
                owner.errorCallback?.invoke()
            // The service is disconnected.
            responseCode == -1 ->
                owner.let {
                    // This only starts reconnecting; the error callback fires without waiting for
                    // the connection.
                    it.ensureConnected()
                    owner.errorCallback?.invoke()
                }
            // The item is already owned.
            responseCode == 7 ->
                owner.queryPurchases()
            // Any other result.
            else ->
                owner.errorCallback?.invoke()
        }
    }
}
