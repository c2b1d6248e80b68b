/*
 * Drives the home screen under Robolectric against the test server from the base class, checking
 * the live card, the locked and unlocked prediction texts, the links to other screens, the
 * purchase calendar and the upgrade prompt. A login goes straight through the API with an account
 * the test adds to the server, and the returned token is stored in the user session, so screens
 * built afterwards see a logged-in user. The session is cleared before and after every test, so
 * each test starts logged out. Tests that change the server's latest version restore it in a
 * finally block, because server state outlives a single test.
 */
package com.pridarex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.request.ApiProvider
import app.request.RequestSigner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.pridarex.activity.AboutUsActivity
import com.pridarex.activity.LuckyNumberActivity
import com.pridarex.activity.MainActivity
import com.pridarex.activity.PredictionInterpretationActivity
import com.pridarex.activity.PurchaseCalendarActivity
import com.pridarex.activity.UpgradeDialog
import com.pridarex.activity.WebViewActivity
import com.pridarex.activity.history.History23DActivity
import com.pridarex.activity.history.PredictionHistoryActivity
import com.pridarex.activity.login.LoginActivity
import com.pridarex.activity.vip.VipCenterActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home, purchase calendar, upgrade prompt. */
class HomeTest : AppTestBase() {

    /**
     * Both annotations sit on one function, so the logout runs before and after each test.
     */
    @Before
    @After
    fun loggedOut() = ApiProvider.UserSession.logout()

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Every account shares one password, so only the email tells two test accounts apart.
     */
    private fun login(email: String) {
        server.addAccount(email, "secret-1")
        val body = mapOf("email" to email, "password" to "secret-1")
        // blockingFirst waits for the first response, and data!! throws if the server sent no
        // data, which fails the test there.
        ApiProvider.UserSession.setToken(ApiProvider.api.loginByEmail(body, RequestSigner.buildSignedHeaders(body)).blockingFirst().data!!.token)
    }

    /**
     * Robolectric only records the started intent, so the calendar is built by hand from that same
     * intent after checking its target class.
     */
    private fun calendarList(home: MainActivity): RecyclerView {
        home.binding.purchaseCalendar.root.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PurchaseCalendarActivity::class.java.name, intent.component!!.className)
        val calendar = Robolectric.buildActivity(PurchaseCalendarActivity::class.java, intent).setup().get()
        val list = calendar.binding.recyclerview
        // A first child means the first page, or the placeholder row, has been bound.
        waitFor { list.childCount > 0 }
        return list
    }

    @Test
    fun homeShowsLiveCardPredictionsHistoryAndOpensEachScreen() {
        val home = home()
        val b = home.binding
        // The live number, history and odd/even texts load in the background, so the test waits
        // for all of them before asserting.
        waitFor { b.text.text.matches(Regex("\\d\\d")) && b.history2d.text.isNotEmpty() && b.oddEven.text.isNotEmpty() }
        assertTrue(b.setValue.text.matches(Regex("[\\d,]+\\.\\d\\d")))
        assertTrue(b.topTime.text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // While logged out, each draw time still shows odd/even, but first and second values show
        // "-" and the lock offers the paid unlock.
        assertEquals("12:01 PM  Even\n04:30 PM  Even", b.oddEven.text.toString())
        assertEquals("12:01 PM  -\n04:30 PM  -", b.fvSv.text.toString())
        assertEquals("Unlock First & second value 0.99", b.lock.text.toString())
        assertEquals(listOf("87", "1,451.08", "46,587.19"), listOf(b.history2d.text, b.historySet.text, b.historyValue.text).map { it.toString() })
        assertEquals(View.VISIBLE, b.loginIn.visibility)

        // Each click must start exactly one activity, so that nextStartedActivity pops the intents
        // in the same order as this list.
        val screens = listOf(
            b.more1 to History23DActivity::class.java, b.more2 to PredictionHistoryActivity::class.java,
            b.right2 to LuckyNumberActivity::class.java, b.predictionInterpretation to PredictionInterpretationActivity::class.java,
            b.aboutUs.root to AboutUsActivity::class.java, b.disclaimer.root to WebViewActivity::class.java,
            b.loginIn to LoginActivity::class.java, b.avatar to VipCenterActivity::class.java
        )
        for ((view, screen) in screens) {
            view.performClick()
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
        // The loop only checked the class, so the disclaimer is clicked again to read its URL,
        // which is the service_url resource with "disclaimer" appended.
        b.disclaimer.root.performClick()
        assertEquals("${home.getString(R.string.service_url)}disclaimer", shadowOf(home).nextStartedActivity.getStringExtra("TAG2"))
    }

    @Test
    fun premiumAccountSeesItsNickAndUnlockedPredictionsUntilLoggingOut() {
        val email = "home-premium@example.com"
        login(email)
        // Premium is set before the home screen is built, so the first load already sees the
        // unlocked account.
        server.setPremium(email, true)
        val b = home().binding
        // The expected nick is the part of the email before the @, as the server reports it.
        waitFor { b.nick.text.toString() == "home-premium" && b.fvSv.text.isNotEmpty() }
        assertEquals(View.GONE, b.loginIn.visibility)
        assertEquals("home-premium", ApiProvider.UserSession.getUserInfo()!!.nickname)
        assertEquals(View.GONE, b.lock.visibility)
        assertEquals("12:01 PM  FV 2,7,8  SV 2,3,8\n04:30 PM  FV 2,3,5  SV 0,6,7", b.fvSv.text.toString())
        assertEquals("12:01 PM  00-33\n04:30 PM  67-99", b.wavenBand.text.toString())

        // The login button reappears at once, while the lock and the "-" texts come back only
        // after a reload, hence the wait.
        b.loginOut.performClick()
        assertFalse(ApiProvider.UserSession.isLoggedIn())
        assertEquals(View.VISIBLE, b.loginIn.visibility)
        waitFor { b.lock.visibility == View.VISIBLE }
        assertEquals("12:01 PM  -\n04:30 PM  -", b.fvSv.text.toString())
    }

    @Test
    fun purchaseCalendarPagesThroughAllTheUsersPurchases() {
        val email = "home-calendar@example.com"
        login(email)
        // Purchases are delivered only once the billing client reports ready.
        waitFor { PridarexApplication.googlePlaySdk.billingClient.isReady }
        val tokens = (1..12).map { "home-calendar-$it" }
        // The server marks each token with purchase state 1, then all twelve are fed through the
        // billing client, and the test waits until the server lists twelve products for this
        // email.
        tokens.forEach { server.setPurchaseState(it, 1) }
        BillingClient.deliverPurchasesForTest(tokens.map {
            Purchase(JSONObject().put("productId", "pridarex_fs_value").put("purchaseToken", it).put("acknowledged", false).toString(), "")
        })
        waitFor { server.purchasedProducts(email).size == 12 }

        val list = calendarList(home())
        val texts = visibleTexts(list)
        // Each row shows three texts in the order product title, price and purchase time.
        assertEquals(listOf("First & second value", "0.99"), texts.take(2))
        assertTrue(texts[2].matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // the server pages by 10: scrolling down loads the last two
        waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount == 12 }
        // After settling, the count is checked again, so a further page load that added rows would
        // show up here.
        settle(500)
        assertEquals(12, list.adapter!!.itemCount)
        // The last row contributes the final three texts, so the first of those is its title.
        assertEquals("First & second value", visibleTexts(list).takeLast(3)[0])
    }

    @Test
    fun purchaseCalendarWithoutPurchasesShowsThePlaceholder() {
        login("home-no-purchase@example.com")
        assertEquals(listOf("No purchases yet"), visibleTexts(calendarList(home())))
    }

    @Test
    fun forcedNewerVersionShowsTheUpgradePromptWithoutNotNow() {
        // The app reports version 126, so 127 counts as newer, and the last argument forces the
        // upgrade.
        server.setLatestVersion(127, "1.2.7", "Faster draws", true)
        try {
            home()
            waitFor { ShadowDialog.getLatestDialog() is UpgradeDialog }
            val dialog = ShadowDialog.getLatestDialog() as UpgradeDialog
            assertTrue(dialog.isShowing)
            assertEquals("New version 1.2.7", dialog.binding.title.text.toString())
            assertEquals("Faster draws", dialog.binding.info.text.toString())
            assertEquals(View.GONE, dialog.binding.notUpgrade.visibility)
            // A forced prompt ignores back and stays showing.
            dialog.onBackPressed()
            assertTrue(dialog.isShowing)
        } finally {
            // Putting 126 back matches the app's own version, so later tests get no prompt.
            server.setLatestVersion(126, "1.2.6", "", false)
        }
    }

    @Test
    fun optionalUpgradeCanBePostponedAndTheCurrentVersionShowsNone() {
        server.setLatestVersion(127, "1.2.7", "", false)
        try {
            home()
            waitFor { ShadowDialog.getLatestDialog() is UpgradeDialog }
            val dialog = ShadowDialog.getLatestDialog() as UpgradeDialog
            assertEquals(View.VISIBLE, dialog.binding.notUpgrade.visibility)
            dialog.binding.notUpgrade.performClick()
            assertFalse(dialog.isShowing)
        } finally {
            server.setLatestVersion(126, "1.2.6", "", false)
        }
        // The dialog count is taken before home is built again with no newer version, so an equal
        // count after settling proves no prompt appeared.
        val shown = ShadowDialog.getShownDialogs().size
        val b = home().binding
        waitFor { b.history2d.text.isNotEmpty() && b.oddEven.text.isNotEmpty() }
        settle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
