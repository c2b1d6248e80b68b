/*
 * Sets up billing callbacks that turn purchase results into broadcasts, and on a background
 * coroutine resets one stored preference when its saved version differs, connects billing and
 * starts analytics. For the purchase callback, each purchase is processed with reload true on the
 * main dispatcher, and its non-null or null result picks a success or failure ordered broadcast.
 * The update callback processes purchases with reload false on IO and then sends one plain update
 * broadcast. The companion holds the shared billing manager, which onCreate must assign before any
 * consume or process call, since it is lateinit.
 */
package com.pridarex

import android.content.Context
import androidx.core.content.edit
import billing.BillingActions
import app.billing2.BillingManager
import com.android.billingclient.api.Purchase
import com.tendcloud.tenddata.TCAgent
import app.extensions.App
import app.extensions.appLifecycleScope
import app.extensions.sendBroadcastEx
import app.extensions.sendOrderedBroadcastEx
import h.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PridarexApplication : App() {


    override fun onCreate() {
        super.onCreate()

        // Assigned before the callbacks and the companion functions use it; reading the lateinit
        // field earlier throws.
        googlePlaySdk = BillingManager(this)

        googlePlaySdk?.let{
            it.purchasesCallback = {purchases->
                appLifecycleScope.launch(Dispatchers.Main) {
                    // One begin broadcast precedes the per-purchase results, so an empty list
                    // yields only the begin broadcast.
                    sendOrderedBroadcastEx { action = BillingActions.beginAction(this@PridarexApplication) }
                    purchases.forEach {
                        var result = app.billing.processPurchase(this@PridarexApplication, it, true)
                        sendOrderedBroadcastEx {
                            action = if (result != null) {
                                BillingActions.successAction(this@PridarexApplication)
                            } else {
                                BillingActions.failureAction(this@PridarexApplication)
                            }
                            // The extra holds the processing result, which is null whenever the
                            // failure action is chosen.
                            putExtra("TAG1",result)
                        }
                    }
                }
            }
            it.errorCallback = {
                sendOrderedBroadcastEx {
                    action = BillingActions.failureAction(this@PridarexApplication)
                }
            }
            it.purchaseUpdateCallback = {purchases->
                appLifecycleScope.launch(Dispatchers.IO) {
                    purchases.forEach {
                        app.billing.processPurchase(this@PridarexApplication, it, false)
                    }
                    // Sent once after the whole loop, even when the list was empty.
                    sendBroadcastEx {
                        action = BillingActions.updateAction(this@PridarexApplication)
                    }
                }
            }
        }

        appLifecycleScope.launch(Dispatchers.IO) {
            // Clears the saved argument whenever the stored version differs
            getSharedPreferences("sp_tag",Context.MODE_PRIVATE).run {
                val savedVersion = getInt("KEY_VERSION",-1)
                // On first run getInt returns the default -1, so the argument is blanked and 126
                // stored; later launches with 126 skip the edit.
                if (126 != savedVersion) {
                    edit {
                        putString("KEY_ARGUMENT","")
                        putInt("KEY_VERSION", 126)
                    }
                }
            }
            // Runs after the preference step in the same coroutine, so connection starts only once
            // that check is done.
            googlePlaySdk?.ensureConnected()
            TCAgent.LOG_ON = true
            TCAgent.init(this@PridarexApplication)
            TCAgent.setReportUncaughtExceptions(true)
        }
    }

    suspend fun consumePurchase(purchaseToken: String?) = Companion.consumePurchase(this, purchaseToken)

    companion object {
        @JvmStatic
        suspend fun consumePurchase(app: PridarexApplication, Tag1: String?) {
            // A null token fails here before any billing call is made.
            if (Tag1==null)throw IllegalArgumentException("Purchase token must be set")
            val consumeParams = h_2().apply { a = Tag1}
            googlePlaySdk.acknowledgePurchase(consumeParams)
        }

        // Resumes with the purchase token when the purchase went through, or null otherwise
        @JvmStatic
        suspend fun processPurchase(app: PridarexApplication, purchase: Purchase, reload:Boolean) = suspendCoroutine<String?>{continuation->
            app.appLifecycleScope.launch(Dispatchers.IO) {
                val Tag1 = purchase.purchaseToken
                if (!purchase.isAcknowledged) {
                    // Being a suspend call, acknowledgement completes before the continuation
                    // resumes below.
                    consumePurchase(app, Tag1)
                }
                // A pending purchase is not granted yet
                if (purchase.purchaseState == 2) {
                    continuation.resume(null)
                } else {
                    continuation.resume(Tag1)
                }
            }
        }

        // Volatile so the value written in onCreate is visible to the IO coroutines that read it.
        @Volatile
        lateinit var googlePlaySdk:BillingManager
    }
}
