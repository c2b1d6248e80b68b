/*
 * Tests the application start and the splash agreement. An application start clears the stored
 * agreement when the stored version differs from the current 126, then stamps 126. It also starts
 * analytics and wires billing purchases to a begin broadcast and a success broadcast that names
 * the product. startAgain reruns onCreate to stand for a later launch. The splash shows an
 * AgreeDialog unless the user agreed earlier; agreeing stores the marker, saves the server's
 * advert deny list and opens home, while backing out of the dialog finishes the splash.
 */
package com.pridarex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.billing2.BillingActions
import app.request.ApiProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.pridarex.activity.MainActivity
import com.pridarex.activity.SplashActivity
import com.pridarex.activity.WebViewActivity
import com.tendcloud.tenddata.TCAgent
import dialog.AgreeDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Application start, splash and agreement. */
class SplashTest : AppTestBase() {

    /**
     * Both getters re-read on every access, so the current application and preferences are always
     * used.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PridarexApplication
    private val prefs get() = app.getSharedPreferences("sp_tag", Context.MODE_PRIVATE)

    /** Waits until the application start Robolectric made has run its background part. */
    private fun appStarted() = waitFor {
        // The last analytics event "reportUncaughtExceptions:true", together with a ready billing
        // client, is taken as the end of the background start.
        PridarexApplication.googlePlaySdk.billingClient.isReady && TCAgent.events.lastOrNull() == "reportUncaughtExceptions:true"
    }

    /** Runs the application start again, as the next launch of the app would. */
    private fun startAgain() {
        // Clearing events first means appStarted only matches the event from this new start.
        TCAgent.events.clear()
        app.onCreate()
        appStarted()
    }

    private fun nextStarted(from: android.app.Activity): Intent {
        var next: Intent? = null
        // The splash may take a while to move on, so this waits with a longer limit of 20_000.
        waitFor(20_000) { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun startOfANewVersionClearsTheAgreementWiresBillingAndStartsAnalytics() {
        appStarted()
        // A stored version of 125 differs from 126, so the next start must clear the agreement to
        // "" and store 126.
        prefs.edit().putString("KEY_ARGUMENT", "KEY_ARGUMENT").putInt("KEY_VERSION", 125).commit()
        startAgain()
        assertEquals("", prefs.getString("KEY_ARGUMENT", null))
        assertEquals(126, prefs.getInt("KEY_VERSION", -1))
        assertTrue(TCAgent.events.contains("init"))

        // One receiver per action: Robolectric cannot hand one receiver two ordered broadcasts queued together.
        val received = mutableListOf<String>()
        for (action in listOf(BillingActions.beginAction(app), BillingActions.successAction(app))) {
            app.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Each entry is the action and the TAG1 extra. Begin carries no TAG1, so it
                    // reads "null".
                    received += "${intent.action}:${intent.getStringExtra("TAG1")}"
                }
            }, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
        }
        // The purchase is already acknowledged.
        val json = JSONObject().put("productId", "pridarex_fs_value").put("purchaseToken", "splash-owned").put("acknowledged", true)
        BillingClient.deliverPurchasesForTest(listOf(Purchase(json.toString(), "")))
        waitFor { received.size == 2 }
        assertEquals(listOf("${app.packageName}.billing.begin:null", "${app.packageName}.billing.success:pridarex_fs_value"), received)
    }

    @Test
    fun agreeingSavesTheAgreementLoadsTheAdvertDenyListAndOpensHome() {
        server.setAdvertDenyList(listOf("ad-7", "ad-9"))
        try {
            appStarted()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // This run has no stored agreement, so the splash shows the dialog at once.
            val dialog = ShadowDialog.getLatestDialog() as AgreeDialog
            assertTrue(dialog.isShowing)
            dialog.binding.agree.performClick()

            assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
            assertFalse(dialog.isShowing)
            assertTrue(splash.isFinishing)
            assertEquals("KEY_ARGUMENT", prefs.getString("KEY_ARGUMENT", ""))
            // The deny list is saved as a string set. shouldShowAdvert returns false for "ad-7"
            // and true for "ad-8", which is not on the list.
            assertEquals(setOf("ad-7", "ad-9"), ApiProvider.AdvertStore.prefs.getStringSet("ADVERT_LST", null))
            assertFalse(ApiProvider.AdvertStore.shouldShowAdvert("ad-7"))
            assertTrue(ApiProvider.AdvertStore.shouldShowAdvert("ad-8"))
        } finally {
            server.setAdvertDenyList(emptyList())
        }
    }

    @Test
    fun detailsOpenThePolicyDecliningExitsAndAReturningUserSkipsTheDialog() {
        appStarted()
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AgreeDialog
        // The details link opens the web page at the service_url resource with "privacy" appended.
        dialog.binding.viewDetail.performClick()
        val policy = shadowOf(first).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, policy.component!!.className)
        assertEquals("${app.getString(R.string.service_url)}privacy", policy.getStringExtra("TAG2"))

        dialog.onBackPressed()
        // Backing out takes effect once the main looper runs; the splash then finishes and no
        // agreement is stored.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isFinishing)
        assertEquals("", prefs.getString("KEY_ARGUMENT", ""))

        // Agreed on an earlier launch of this version: the start keeps it and the splash goes straight on.
        prefs.edit().putString("KEY_ARGUMENT", "KEY_ARGUMENT").commit()
        startAgain()
        assertEquals("KEY_ARGUMENT", prefs.getString("KEY_ARGUMENT", ""))
        val dialogs = ShadowDialog.getShownDialogs().size
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted(again).component!!.className)
        // An equal dialog count proves the returning user saw no agreement dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }
}
