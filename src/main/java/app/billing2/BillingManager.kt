/*
 * Wraps a Play Billing client to connect it, query inapp purchases and SKU details, launch the
 * purchase flow, and consume or acknowledge purchases. The lazily built client sends flow results
 * to PurchaseResultHandler, which calls purchasesCallback or errorCallback, while queryPurchases
 * sends owned purchases through PurchasesListener to purchaseUpdateCallback. connect runs its
 * block only on an already connected client; otherwise it starts a connection and the caller must
 * call it again. A successful setup queries owned purchases.
 */
package app.billing2

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.dorraro.googleplay.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.createToast

class BillingManager(val context: Context) {

    val billingClient by lazy {
        BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(PurchaseResultHandler(this))
            .build()
    }

    /**
     * Consumes the purchase named in the ConsumeParams on the IO dispatcher, so a one-time product
     * can be bought again.
     */
    suspend fun acknowledgePurchase(acknowledgeParams: ConsumeParams): ConsumeResult = withContext(Dispatchers.IO) {
        billingClient.consumePurchase(acknowledgeParams)
    }

    /**
     * Acknowledges without consuming, so the item stays owned; responseCode 0 means success.
     */
    suspend fun acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = withContext(Dispatchers.IO) {
        billingClient.acknowledgePurchase(params)
    }

    val logTag: String = "GooglePlaySdk"
    var purchaseUpdateCallback: ((List<Purchase>) -> Unit)? = null
    var purchasesCallback: ((List<Purchase>) -> Unit)? = null
    var errorCallback: (() -> Unit)? = null

    fun connect(
        context: Context,
        block: (BillingManager.() -> Unit)
    ) {
        // The context parameter, not the property, is checked here; without the Play Store only a
        // toast is shown.
        if (context.isPlayStoreInstalled()) {
            when {
                // Connected: runs block with this manager as receiver, e.g. connect(ctx) {
                // queryPurchases() }.
                billingClient.connectionState == 2 -> block.invoke(this@BillingManager)
                // Disconnected or closed: starts a connection and shows the sign-in toast, but
                // block is neither run nor queued.
                arrayOf(0, 3).contains(billingClient.connectionState) -> {
                    ensureConnected()
                    R.string.google_no_sign.createToast()
                }
                else -> {
                    R.string.google_no_sign.createToast()
                }
            }
        } else {
            R.string.google_no_install.createToast()
        }
    }

    suspend fun queryPurchase(sku: String): Purchase? {
        val purchase = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync("inapp")
        }
        // Returns the first inapp purchase whose a() equals sku, or null when none matches.
        return purchase.purchasesList.firstOrNull { it.a() == sku }
    }

    fun queryPurchases(){
        billingClient.queryPurchasesAsync("inapp", PurchasesListener(this))
    }

    /**
     * Uses manager's client rather than this; the flow's outcome arrives later through
     * PurchaseResultHandler, not from this call.
     */
    suspend fun launchPurchaseFlow(
        manager: BillingManager,
        activity: AppCompatActivity,
        skus: List<String>,
        userAccount: String?,
        profileId: String?,
        skuType: String?
    ) {
        val builder = SkuDetailsParams.newBuilder().also {
            it.setSkusList(skus)
            it.setType(skuType)
        }
        val skuDetailsResult = withContext(Dispatchers.IO) {
            manager.billingClient.querySkuDetails(builder.build())
        }
        val billingResult = skuDetailsResult.billingResult
        // Nonzero responseCode: the library's debug message is toasted and no flow starts.
        if (billingResult.responseCode != 0) {
            val debugMessage = billingResult.debugMessage
            debugMessage.createToast()
        } else {
            // A successful query with no results, such as an unknown sku, shows the sku_empty
            // toast.
            if (skuDetailsResult.skuDetailsList.isNullOrEmpty()) {
                R.string.sku_empty.createToast()
            } else {
                // Only the first detail is used, so passing two skus launches a flow for one of
                // them.
                skuDetailsResult.skuDetailsList?.get(0)?.let {
                    manager.billingClient.launchBillingFlow(
                        activity,
                        BillingFlowParams.newBuilder()
                            .setSkuDetails(it)
                            .setObfuscatedAccountId(userAccount)
                            .setObfuscatedProfileId(profileId)
                            .build()
                    )
                }
            }
        }
    }

    suspend fun launchPurchaseFlow(activity: AppCompatActivity, skus: List<String>, userAccount: String?, profileId: String?, skuType: String?) =
        launchPurchaseFlow(this, activity, skus, userAccount, profileId, skuType)

    private fun Context.isPlayStoreInstalled(): Boolean {
        return try {
            packageManager.getApplicationInfo("com.android.vending", 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun ensureConnected() {
        // Skips when ready or when state is 1 (connecting), so repeated calls don't open
        // overlapping connections.
        if (!billingClient.isReady && billingClient.connectionState != 1) {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() = this@BillingManager.ensureConnected()

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    when (billingResult.responseCode) {
                        // After a successful setup, owned purchases are queried so
                        // purchaseUpdateCallback receives them.
                        0 -> queryPurchases()
                        3 -> Log.d(logTag, billingResult.debugMessage)
                        else -> Log.d(logTag, billingResult.debugMessage)
                    }
                }
            })
        }
    }
}
