/*
 * Exercises the ad SDK end to end under Robolectric against a local server. The events, bid
 * requests, tracker hits, downloads and notices that server receives are read back through
 * AdEndpoints. Before each test the recorded traffic is cleared and AdTimingAds.init has to report
 * success. Tests drive the offer wall through OfferWallSession and OfferWallActivity, bidding
 * through BidLoader, and capping, tracking and downloads through AdUtils and TrackerDispatcher,
 * then use waitFor on the expected callbacks and event ids. Several tests write the shared
 * Registry directly to set caps, keys or config, so the order of their puts and removes decides
 * what the SDK sees.
 */
package com.mibera.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.AdEndpoints
import com.google.gson.JsonObject
import com.mibera.sdk.bid.AdTimingAdBidFormat
import com.mibera.sdk.bid.AdTimingAdBidRequest
import com.mibera.sdk.bid.AdTimingAdBidResponse
import com.mibera.sdk.bid.BidLoseReason
import com.mibera.sdk.bidding.ActivityTracker
import com.mibera.sdk.bidding.AdUtils
import com.mibera.sdk.bidding.BidLoader
import com.mibera.sdk.bidding.InterstitialLoader
import com.mibera.sdk.bidding.OfferInfo
import com.mibera.sdk.bidding.OfferWallSession
import com.mibera.sdk.bidding.Registry
import com.mibera.sdk.bidding.SdkConfig
import com.mibera.sdk.bidding.TrackerDispatcher
import com.mibera.sdk.bidding.WebViewScripts
import com.mibera.sdk.utils.error.AdTimingError
import com.mibera.sdk.utils.error.ErrorBuilder
import com.pridarex.AppTestBase
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/** The ad SDK against the stand-in ad server (/ad/ on the backend stand-in). */
class AdSdkTest : AppTestBase() {

    /**
     * This is a getter, so every use reads the current application rather than one captured when
     * the test class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The SDK's single registry. Tests put and remove keys such as "CAP77", "AppKey" and "Config"
     * here to set the state the SDK reads.
     */
    private val registry = Registry.RegistryHolder.INSTANCE

    /** What the app's offer wall listener is told, in order. */
    class Recorder : InterstitialLoader.InterstitialListener {
        /**
         * A thread-safe list where each callback appends one string, so a test can compare the
         * whole sequence, for example listOf("loaded", "showed", "closed").
         */
        val calls = CopyOnWriteArrayList<String>()
        override fun onInterstitialAdLoadSuccess(placementId: String) { calls += "loaded" }
        /**
         * Failures record their error code, for example "load failed 210".
         */
        override fun onInterstitialAdLoadFailed(placementId: String, error: AdTimingError) { calls += "load failed ${error.code}" }
        override fun onInterstitialAdShowed(placementId: String) { calls += "showed" }
        override fun onInterstitialAdShowFailed(placementId: String, error: AdTimingError) { calls += "show failed ${error.code}" }
        override fun onInterstitialAdClosed(placementId: String) { calls += "closed" }
        override fun onInterstitialAdRewarded(placementId: String, reward: String) { calls += "rewarded $reward" }
    }

    @Before
    fun initSdk() {
        // Wipes traffic left from earlier tests, so per-pid event checks only see this test's
        // requests.
        AdEndpoints.clear()
        val result = AtomicReference<String>()
        // The reference stays null until one of the two callbacks sets it to "ok" or to the error
        // text.
        AdTimingAds.init(app, APP_KEY, "http://127.0.0.1:18080/ad/init", object : AdTimingAds.InitCallback {
            override fun onSuccess() = result.set("ok")
            override fun onError(error: AdTimingError) = result.set(error.toString())
        })
        // Waits for either callback, then requires success, so every test starts from an
        // initialised SDK.
        waitFor { result.get() != null }
        assertEquals("ok", result.get())
    }

    /**
     * A plain activity taken through its setup lifecycle, used as the host for loads and shows.
     */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Advances the main looper's clock and runs any delayed work that falls due within that many
     * seconds.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Keeps only the server events for one placement. An event with no pid gives null from the
     * safe call, which never equals pid.
     */
    private fun events(pid: String): List<JsonObject> = AdEndpoints.events().filter { it.get("pid")?.asString == pid }

    private fun eids(pid: String) = events(pid).map { it.get("eid").asInt }

    private fun bid(pid: String): AdTimingAdBidResponse {
        val result = AtomicReference<AdTimingAdBidResponse>()
        // The callback stores the response. bid() waits until it arrives and then returns it.
        BidLoader().requestBid(AdTimingAdBidRequest(pid, AdTimingAdBidFormat.BANNER, 3000, true)) { result.set(it) }
        waitFor { result.get() != null }
        return result.get()
    }

    @Test
    fun offerWallShowsLoadedPageAndClosesByItsButton() {
        val rec = Recorder()
        val session = OfferWallSession("1001", InterstitialLoader(rec))
        val host = host()
        session.load(host)
        val page = session.offerInfo.pageUrl
        val webView = session.controller.webView
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // Fetches the page from the server directly to confirm its text contains the
        // AdtNative.close() call.
        assertTrue(URL(page).readText().contains("AdtNative.close()"))
        // The shadow web view only records the URL, so the test calls onPageFinished itself to
        // complete the load.
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        waitFor { rec.calls == listOf("loaded") }

        session.show(host)
        // The wall is built from the exact intent the host started.
        val wall = Robolectric.buildActivity(OfferWallActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The same web view instance is moved into the wall's root layout, not recreated.
        assertSame(wall.rootLayout, webView.parent)
        // The close button starts hidden and must be visible once 3 seconds of looper time have
        // passed.
        assertEquals(View.GONE, wall.closeButton.visibility)
        idle(3)
        assertEquals(View.VISIBLE, wall.closeButton.visibility)
        wall.closeButton.performClick()
        assertTrue(wall.isFinishing)
        // The full callback sequence is required, along with events 302, 701, 301 and 304 for
        // 1001, in any order.
        waitFor { rec.calls == listOf("loaded", "showed", "closed") && eids("1001").containsAll(listOf(302, 701, 301, 304)) }
    }

    @Test
    fun offerPageRetriesTwiceThenFailsAndPassesPageEvents() {
        val rec = Recorder()
        val session = OfferWallSession("1001", InterstitialLoader(rec))
        session.load(host())
        idle(11)
        idle(11)
        assertTrue(rec.calls.isEmpty())
        idle(11)
        assertEquals(listOf("load failed 210"), rec.calls)
        // The 210 failure must also be reported to the server as event ids 702 and 601.
        waitFor { events("1001").filter { it.get("code")?.asInt == 210 }.map { it.get("eid").asInt }.containsAll(listOf(702, 601)) }

        // Takes the JavaScript interface registered on the web view and calls it directly, the way
        // a page script would.
        val page = shadowOf(session.controller.webView).getJavascriptInterface(WebViewScripts.JS_NAME) as WebViewScripts.JsEvents
        page.sendReward("{\"coins\":10}")
        page.addEvent("{\"eid\":706}")
        // The reward JSON reaches the listener unchanged, and the page's event 706 is forwarded to
        // the server.
        waitFor { "rewarded {\"coins\":10}" in rec.calls && 706 in eids("1001") }
    }

    @Test
    fun bidGetsThePlacementsPrice() {
        val response = bid("2001")
        assertTrue(response.isSuccess)
        assertEquals(1.25, response.bid.price, 0.0)
        // single() also fails the test unless exactly one bid request was sent.
        val sent = AdEndpoints.bidRequests().single()
        assertEquals(APP_KEY, sent.getAsJsonObject("app").get("id").asString)
        val imp = sent.getAsJsonArray("imp")[0].asJsonObject
        assertEquals("2001", imp.get("tagid").asString)
        assertEquals(320, imp.getAsJsonObject("banner").get("w").asInt)
        // The bid must also produce events 270 and 271 for 2001.
        waitFor { eids("2001").containsAll(listOf(270, 271)) }
    }

    @Test
    fun trackersFireOncePerAd() {
        val ad = AdUtils.parseAds(JSONArray(bid("2001").bid.admPayload))[0]
        repeat(2) {
            TrackerDispatcher.trackImpression(app, "2001", ad)
            TrackerDispatcher.trackClick(app, ad)
        }
        // waitFor only proves that the minimum arrived. The exact list checked after settle(500)
        // is what rules out a second hit.
        waitFor { AdEndpoints.trackerHits().size >= 2 && events("2001").any { it.get("adid")?.asString == ad.adId } }
        settle(500)
        // Sorted, since the click and impression hits can arrive in either order.
        assertEquals(listOf("click/${ad.adId}", "imp/${ad.adId}"), AdEndpoints.trackerHits().sorted())

        // an ad without impression trackers is reported once too
        val bare = AdUtils.parseAds(JSONArray("[{\"ad_id\":\"bare${System.nanoTime()}\"}]"))[0]
        repeat(2) { TrackerDispatcher.trackImpression(app, "2001", bare) }
        waitFor { events("2001").any { it.get("adid")?.asString == bare.adId } }
        settle(500)
        // Two impression calls for an ad with no trackers must still produce exactly one event.
        assertEquals(1, events("2001").count { it.get("adid")?.asString == bare.adId })
    }

    @Test
    fun downloadCachesAndRevalidatesThroughRedirect() {
        val res = "http://127.0.0.1:18080/ad/res/"
        val file = AdUtils.downloadResource(res + "banner.txt")
        assertEquals("banner resource", file.readText())
        assertEquals(file, AdUtils.downloadResource(res + "moved/banner.txt"))
        assertEquals("banner resource", file.readText())
        assertNull(AdUtils.downloadResource(res + "none.txt"))
        // The server log shows the order: 200 fetch, 302 redirect, 304 on the redirect target,
        // then 404.
        assertEquals(listOf("200 banner.txt", "302 moved/banner.txt", "304 banner.txt", "404 none.txt"), AdEndpoints.downloads())
    }

    @Test
    fun configCapsReportsAndNotices() {
        val config = registry.getObject("Config") as SdkConfig
        assertEquals("http://127.0.0.1:18080/ad", config.server.baseUrl)
        val wall = config.placements["1001"]!!
        assertEquals(listOf(3, 24 * 3_600_000, 0), listOf(wall.frequencyCount, wall.frequencyWindow, wall.frequencyInterval))

        // Offer 77 allows 1 show per 60,000 ms. One show recorded now fills that allowance, so
        // isCapped is true.
        val offer = OfferInfo().apply { id = "77"; frequencyCount = 1; frequencyWindow = 60_000 }
        registry.put("CAPTime77", System.currentTimeMillis())
        registry.put("CAP77", 1)
        assertTrue(AdUtils.isCapped(offer))
        AdUtils.reportStart(offer, false)
        AdUtils.reportFailed(offer, false, ErrorBuilder.build(210))
        // The start and failure reports for 77 must reach the server as events 402, 302 and 303.
        waitFor { eids("77").containsAll(listOf(402, 302, 303)) }

        val won = bid("2002").bid
        // The win notice carries the bid's price of 0.8 with no reason. The loss notice carries
        // 0.5 with LOST_TO_HIGHER_BID, which the server receives as loss=102.
        AdUtils.sendBidNotify(won.nurl, won.price, null)
        AdUtils.sendBidNotify(won.lurl, 0.5, BidLoseReason.LOST_TO_HIGHER_BID)
        waitFor { AdEndpoints.notices().size == 2 }
        // Sorting puts "win=0…" before "win=1…", whatever order the two arrived in.
        assertEquals(listOf("win=0&pid=2002&price=0.5&loss=102", "win=1&pid=2002&price=0.8"), AdEndpoints.notices().sorted())
    }

    @Test
    fun trackerHoldsTheResumedActivityUntilItIsDestroyed() {
        val tracker = ActivityTracker.getInstance()
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), tracker.foregroundActivity.get())
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.pause().stop().destroy()
        assertSame(second.get(), tracker.foregroundActivity.get())
        second.pause().stop().destroy()
        assertNull(tracker.foregroundActivity.get())
    }

    @Test
    fun bidErrorCodes() {
        // Unknown placement 9999 gives 405. An empty AppKey gives an error message of "nbr : 2". A
        // null Config gives 404. A cleared initialized flag gives 401.
        assertEquals(405, bid("9999").error.code)
        registry.put("AppKey", "")
        val noApp = bid("2001").error
        // AppKey is restored before the next bid, so only the Config change affects the 404 case.
        registry.put("AppKey", APP_KEY)
        assertEquals("nbr : 2", noApp.message)
        registry.put("Config", null)
        assertEquals(404, bid("2001").error.code)
        // setBoolean with a null target writes the static field, so the SDK reads as uninitialised
        // for the rest of this test.
        AdTimingAds::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        assertEquals(401, bid("2001").error.code)
    }

    @Test
    fun offerWallErrorPaths() {
        val rec = Recorder()
        val host = host()
        OfferWallSession("5555", InterstitialLoader(rec)).load(host)
        val noPlacement = Intent(app, OfferWallActivity::class.java).putExtra("placementId", "nope")
        assertTrue(Robolectric.buildActivity(OfferWallActivity::class.java, noPlacement).setup().get().isFinishing)

        val session = OfferWallSession("1001", InterstitialLoader(rec))
        session.load(host)
        registry.put("CAPTime1001", System.currentTimeMillis())
        registry.put("CAP1001", 3)
        session.show(host)
        // The cap keys are removed right after show, which has already made its decision, so later
        // steps see 1001 uncapped.
        registry.remove("CAPTime1001")
        registry.remove("CAP1001")
        assertNull(shadowOf(host).nextStartedActivity)
        // The shared recorder must hold exactly a load failure 306 and a show failure 402, with no
        // "loaded" from the 1001 load.
        waitFor { rec.calls == listOf("load failed 306", "show failed 402") }
    }

    @Test
    fun capAndRateRules() {
        // With 2 shows allowed per 60 s, 1 show now is not capped and 2 are. A last show 61 s ago
        // falls outside the window, so the offer is not capped and CAP78 is removed. A count of 0
        // never caps, even with 5 shows.
        val offer = OfferInfo().apply { id = "78"; frequencyCount = 2; frequencyWindow = 60_000; frequencyInterval = 30_000 }
        val now = System.currentTimeMillis()
        registry.put("CAPTime78", now)
        registry.put("CAP78", 1)
        assertFalse(AdUtils.isCapped(offer))
        registry.put("CAP78", 2)
        assertTrue(AdUtils.isCapped(offer))
        registry.put("CAPTime78", now - 61_000)
        assertFalse(AdUtils.isCapped(offer))
        assertNull(registry.getObject("CAP78"))
        offer.frequencyCount = 0
        registry.put("CAPTime78", now)
        registry.put("CAP78", 5)
        assertFalse(AdUtils.isCapped(offer))

        // With a 30 s interval, a last show 10 s ago is rate limited and one 31 s ago is not. An
        // interval of 0 never limits.
        registry.put("Rate78", now - 10_000)
        assertTrue(AdUtils.isRateLimited(offer))
        registry.put("Rate78", now - 31_000)
        assertFalse(AdUtils.isRateLimited(offer))
        offer.frequencyInterval = 0
        registry.put("Rate78", now)
        assertFalse(AdUtils.isRateLimited(offer))
    }

    companion object {
        const val APP_KEY = "sdk-test-key"
    }
}
