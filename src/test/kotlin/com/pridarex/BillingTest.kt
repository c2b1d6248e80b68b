/*
 * Drives purchase handling end to end. A user is logged in through the app's own API client, a
 * high-priority receiver records the billing broadcasts, and purchases are either pushed into the
 * billing client through its test hook or started from the home screen's lock. The tests then
 * check which broadcast arrived, what the backend recorded for the account and how the screen
 * changed. The backend's per-token purchase state decides the outcome. State 1 leads to a grant
 * and a success broadcast, and state 2 holds the purchase with no broadcast until the state
 * changes. In these tests a token with no state set ends unpaid.
 */
package com.pridarex

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import app.billing2.BillingActions
import app.broadcast.ExpiredTokenAction
import app.dialog.WaitDialog
import app.extensions.sendBroadcastEx
import app.request.ApiProvider
import app.request.RequestSigner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.pridarex.activity.MainActivity
import com.pridarex.activity.login.LoginActivity
import com.pridarex.broadcast.TransactionBroadcast
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Collections

/** What the billing and VIP tests share: a logged-in user, the app's billing broadcasts, purchases to deliver. */
abstract class BillingTestSupport : AppTestBase() {

    /**
     * This is a getter, so it returns the application Robolectric created for the test that is
     * running.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * These are the action strings the app's billing code broadcasts. Because they are built from
     * the application, they are also computed on each access.
     */
    val success get() = BillingActions.successAction(app)
    val failure get() = BillingActions.failureAction(app)

    /** Logs [email] in with the server's login call, as the e-mail login screen does. */
    fun logIn(email: String) {
        // The account must exist on the backend before the login call. Every billing test uses the
        // same password.
        server.addAccount(email, "secret1")
        val body = mapOf("email" to email, "password" to "secret1")
        // blockingFirst waits for the login response on the test thread. The token is stored in
        // the session, so later API calls run as this user. A response without data throws here.
        ApiProvider.UserSession.setToken(ApiProvider.api.loginByEmail(body, RequestSigner.buildSignedHeaders(body)).blockingFirst().data!!.token)
    }

    /**
     * Records the app's broadcasts of [actions] ahead of the screens' receivers (which may abort them). Robolectric can
     * mix up two ordered broadcasts that reach one receiver back to back, so tests record only the ordered actions they check.
     */
    fun recordBroadcasts(vararg actions: String): MutableList<Intent> {
        // This is a synchronized list because the receiver appends to it while tests poll it
        // inside waitFor.
        val seen = Collections.synchronizedList(mutableListOf<Intent>())
        // It is registered with priority 999, so for ordered broadcasts it runs before the
        // screens' receivers and sees actions they might abort.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { seen += intent }
        }, IntentFilter().apply { actions.forEach { addAction(it) }; priority = 999 })
        return seen
    }

    /**
     * This is true once the billing client held by the application object has connected. Tests
     * wait for it before starting or delivering purchases.
     */
    fun billingReady() = PridarexApplication.googlePlaySdk.billingClient.isReady

    /**
     * Builds a purchase from its JSON with a fixed signature. Only productId and purchaseToken
     * vary, and the token is the key the backend's purchase state is set under.
     */
    fun purchase(productId: String, token: String) =
        Purchase("""{"productId":"$productId","purchaseToken":"$token","acknowledged":false,"purchaseState":0}""", "sig")
}

/**
 * Each test logs in a different address and checks the backend's purchase records only for that
 * address.
 */
class BillingTest : BillingTestSupport() {

    @Test
    fun lockStartsPurchaseThatEndsUnpaid() {
        val email = "billing.unpaid@pridarex.test"
        logIn(email)
        val seen = recordBroadcasts(success, failure)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lock = home.findViewById<TextView>(R.id.lock)
        // The lock text and billing readiness arrive on separate asynchronous paths, so the click
        // waits for both.
        waitFor { lock.isShown && lock.text.contains("First & second value") && billingReady() }

        // The dialog shown before the click is kept so that the wait below detects a newly shown
        // WaitDialog rather than an older one.
        val before = ShadowDialog.getLatestDialog()
        lock.performClick()
        waitFor { ShadowDialog.getLatestDialog().let { it is WaitDialog && it !== before } }
        val wait = ShadowDialog.getLatestDialog()
        // The purchase ends without any input here, and its result comes as a broadcast. settle
        // then gives the screen time to hide its wait dialog.
        waitFor { seen.isNotEmpty() }
        settle(300)
        // Exactly one broadcast arrives, failure. The backend granted nothing to this account, and
        // the lock stays shown.
        assertEquals(listOf(failure), seen.map { it.action })
        assertFalse(wait.isShowing)
        assertTrue(server.purchasedProducts(email).isEmpty())
        assertTrue(lock.isShown)
    }

    @Test
    fun purchaseGrantedByServerUnlocksPrediction() {
        val email = "billing.granted@pridarex.test"
        logIn(email)
        val seen = recordBroadcasts(success, failure)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fvSv = home.findViewById<TextView>(R.id.fv_sv)
        waitFor { fvSv.text.isNotEmpty() && billingReady() }
        // Before any purchase, the prediction text has no FV part.
        assertFalse(fvSv.text.contains("FV"))

        // The grant state is set before delivery, so the app's server check sees state 1 at once.
        server.setPurchaseState("token-granted", 1)
        BillingClient.deliverPurchasesForTest(listOf(purchase("pridarex_fs_value", "token-granted")))
        waitFor { seen.isNotEmpty() }
        assertEquals(listOf(success), seen.map { it.action })
        // TAG1 carries the product id of the granted purchase.
        assertEquals("pridarex_fs_value", seen[0].getStringExtra("TAG1"))
        assertEquals(listOf("pridarex_fs_value"), server.purchasedProducts(email))
        // The prediction text updates only after the success broadcast, so the test waits for it
        // rather than asserting it at once.
        waitFor { fvSv.text.contains("FV") }
    }

    @Test
    fun refusedPurchaseStaysOwnedCoinIsConsumedAndOwnedPurchasesAreRechecked() {
        val email = "billing.refused@pridarex.test"
        logIn(email)
        // Only the update action is recorded here, in line with the note on recordBroadcasts about
        // ordered broadcasts.
        val seen = recordBroadcasts(BillingActions.updateAction(app))
        waitFor { billingReady() }

        // Two purchases arrive in one delivery: a product whose token has no state on the backend,
        // and the coin.
        BillingClient.deliverPurchasesForTest(listOf(purchase("pridarex_fs_value", "token-refused"), purchase("pridarex_coin", "token-coin")))
        // Both results must hold at once: the failure toast for the refused product, and the
        // coin's token no longer found in the billing client.
        waitFor { ShadowToast.getTextOfLatestToast() == "Payment failed" && runBlocking { PridarexApplication.googlePlaySdk.queryPurchase("token-coin") } == null }
        assertTrue(server.purchasedProducts(email).isEmpty())
        // The refused purchase is still owned in the billing client, which is what allows it to be
        // checked again below.
        assertNotNull(runBlocking { PridarexApplication.googlePlaySdk.queryPurchase("token-refused") })

        // Owned purchases (queried after each billing connection) are checked with the server again.
        server.setPurchaseState("token-refused", 1)
        // Calling queryPurchases directly triggers the same recheck. With the state now 1, the
        // backend grants the product and an update broadcast follows.
        PridarexApplication.googlePlaySdk.queryPurchases()
        waitFor { seen.isNotEmpty() }
        assertEquals(listOf("pridarex_fs_value"), server.purchasedProducts(email))
    }

    @Test
    fun pendingPurchaseWaitsForServer() {
        val email = "billing.pending@pridarex.test"
        logIn(email)
        val seen = recordBroadcasts(success, failure)
        waitFor { billingReady() }
        // State 2 keeps the purchase waiting, so no broadcast arrives during the settle below.
        server.setPurchaseState("token-pending", 2)

        BillingClient.deliverPurchasesForTest(listOf(purchase("pridarex_wave_band", "token-pending")))
        settle(1_500)
        assertTrue(seen.isEmpty())
        server.setPurchaseState("token-pending", 1)
        // The pending purchase resolves only on a later check after the state becomes 1, so this
        // wait allows up to 12 seconds.
        waitFor(12_000) { seen.isNotEmpty() }
        assertEquals(listOf(success), seen.map { it.action })
        assertEquals("pridarex_wave_band", seen[0].getStringExtra("TAG1"))
    }

    @Test
    fun transactionBroadcastOpensItsAction() {
        // The expired-token action carries a target activity name and its extra. Sending it makes
        // the app start a forward intent that carries both.
        app.sendBroadcastEx(ExpiredTokenAction(MainActivity::class.java.name, "pridarex_fs_value"))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.pridarex.token.expired.forward", started.action)
        assertEquals(MainActivity::class.java.name, started.getStringExtra("activity"))
        assertEquals("pridarex_fs_value", started.getStringExtra("extraMap"))
        // The intent is started from a broadcast rather than an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // Through the manifest, the forward action resolves to the login screen.
        assertEquals(LoginActivity::class.java.name,
            app.packageManager.resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)

        // A broadcast intent without those extras starts no activity.
        TransactionBroadcast().onReceive(app, Intent())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
