/*
 * Robolectric tests of the VIP center screen, run against the billing stub, whose purchase flow
 * always ends canceled. Each test logs a user in through the inherited helpers and opens
 * VipCenterActivity; the purchase tests then wait until the buy button is shown and billing is
 * ready before acting. Outcomes are read from recorded broadcasts, the fake server's stored
 * purchases and which of the buy and time views is shown. Completed purchases reach the app only
 * through BillingClient.deliverPurchasesForTest.
 */
package com.pridarex

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import app.dialog.WaitDialog
import app.utils.DelayUtils
import com.android.billingclient.api.BillingClient
import com.pridarex.activity.MainActivity
import com.pridarex.activity.vip.VipCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

class VipTest : BillingTestSupport() {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so isShown
     * on its views can become true.
     */
    private fun openVipCenter(): VipCenterActivity = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()

    /**
     * Registers com.android.vending with the shadow package manager; subscribeEndsUnpaid installs
     * it and subscribeNeedsPlayStore does not, and that alone splits their two buy outcomes.
     */
    private fun installPlayStore() = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.android.vending"
        applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
    })

    @Test
    fun premiumUserSeesVipCenter() {
        val email = "vip.premium@pridarex.test"
        logIn(email)
        server.setPremium(email, true)
        // The home screen saves the profile the VIP center shows.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { home.findViewById<TextView>(R.id.nick).text == "vip.premium" }

        val vip = openVipCenter()
        waitFor { vip.findViewById<TextView?>(R.id.time)?.isShown == true }
        val texts = visibleTexts(vip.window.decorView)
        assertTrue(texts.toString(), "vip.premium" in texts)
        // The expected line is today plus 30 days with two spaces before the date; startsWith lets
        // the app's text continue after it.
        assertTrue(texts.toString(), texts.any { it.startsWith("Subscriptions will be updated  ${LocalDate.now().plusDays(30)}") })
        assertEquals(null, vip.findViewById<View?>(R.id.buy))
    }

    @Test
    fun subscribeEndsUnpaid() {
        val email = "vip.subscriber@pridarex.test"
        logIn(email)
        installPlayStore()
        val seen = recordBroadcasts(success, failure)
        val vip = openVipCenter()
        waitFor { vip.findViewById<View?>(R.id.buy)?.isShown == true && billingReady() }

        // Kept so the wait below accepts only a new WaitDialog, compared by identity, and not one
        // left over from before the click.
        val before = ShadowDialog.getLatestDialog()
        vip.findViewById<View>(R.id.buy).performClick()
        waitFor { ShadowDialog.getLatestDialog().let { it is WaitDialog && it !== before } }
        val wait = ShadowDialog.getLatestDialog()
        waitFor { seen.isNotEmpty() }
        settle(300)
        // Only a failure is expected because the stub cancels every launched flow; the 300 ms
        // settle lets any late extra broadcast show up before this check.
        assertEquals(listOf(failure), seen.map { it.action })
        assertFalse(wait.isShowing)
        assertTrue(server.purchasedProducts(email).isEmpty())
        assertTrue(vip.findViewById<View>(R.id.buy).isShown)
    }

    @Test
    fun subscribeNeedsPlayStore() {
        logIn("vip.noplay@pridarex.test")
        val vip = openVipCenter()
        waitFor { vip.findViewById<View?>(R.id.buy)?.isShown == true && billingReady() }
        val before = ShadowDialog.getLatestDialog()

        vip.findViewById<View>(R.id.buy).performClick()
        settle(500)
        assertEquals(app.getString(com.dorraro.googleplay.R.string.google_no_install), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() === before)
    }

    @Test
    fun vipCenterFollowsOnlySubscriptionPurchases() {
        val email = "vip.owned@pridarex.test"
        logIn(email)
        val premium = DelayUtils.actionName(app)
        val seen = recordBroadcasts(success, premium)
        val vip = openVipCenter()
        waitFor { vip.findViewById<View?>(R.id.buy)?.isShown == true && billingReady() }

        server.setPurchaseState("vip-fs", 1)
        server.setPurchaseState("vip-subs", 1)
        // Delivered under the default inapp type rather than subs, so it must give a success
        // broadcast but no premium one and leave the buy button shown; the 800 ms settle gives a
        // late premium broadcast time to appear.
        BillingClient.deliverPurchasesForTest(listOf(purchase("pridarex_fs_value", "vip-fs")))
        waitFor { seen.isNotEmpty() }
        settle(800)
        assertEquals(listOf(success), seen.map { it.action })
        assertTrue(vip.findViewById<View>(R.id.buy).isShown)

        BillingClient.deliverPurchasesForTest(listOf(purchase("pridarex_vip_monthly", "vip-subs")), "subs")
        waitFor { vip.findViewById<TextView?>(R.id.time)?.isShown == true }
        // The subscription adds a second success and then the premium broadcast, in that order;
        // seen[1] is that second success and names the product in its TAG1 extra.
        assertEquals(listOf(success, success, premium), seen.map { it.action })
        assertEquals("pridarex_vip_monthly", seen[1].getStringExtra("TAG1"))
        assertFalse(vip.findViewById<View>(R.id.buy).isShown)
    }
}
