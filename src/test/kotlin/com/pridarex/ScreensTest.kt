/*
 * Checks the smaller screens, each built directly with Robolectric: the lucky-number reels with
 * their sound and analytics event, the two static pages' titles and back buttons, the web page's
 * URL, version header and text zoom, and banners hidden by the server's advert deny list. The web
 * page takes its title and URL either from separate TAG1 and TAG2 extras or from a pushed JSON
 * "extraMap", and closes with a toast when no URL is given. The deny-list test stores the
 * agreement, runs the splash so the list is fetched and saved, then opens three bannered screens.
 * In its finally block it resets the server list and clears the advert store, since both persist
 * past the test.
 */
package com.pridarex

import android.content.Intent
import android.media.MediaPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.request.ApiProvider
import com.pridarex.activity.AboutUsActivity
import com.pridarex.activity.LuckyNumberActivity
import com.pridarex.activity.PredictionInterpretationActivity
import com.pridarex.activity.SplashActivity
import com.pridarex.activity.WebViewActivity
import com.pridarex.activity.history.History23DActivity
import com.pridarex.activity.history.PredictionHistoryActivity
import com.tendcloud.tenddata.TCAgent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Lucky number, about us, prediction interpretation, web page, and the banners' deny-list. */
class ScreensTest : AppTestBase() {

    @Test
    fun luckyNumberStartSpinsBothReelsWithSoundAndEvent() {
        // Registers the raw sound's resource URI with ShadowMediaPlayer, with a 500 ms duration
        // and no preparation delay, so the screen's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pridarex/" + R.raw.lucky_number), ShadowMediaPlayer.MediaInfo(500, 0))
        // Recorded analytics events are cleared, so the later check only sees this run's events.
        TCAgent.events.clear()
        val screen = Robolectric.buildActivity(LuckyNumberActivity::class.java).setup()
        val a = screen.get()
        val reels = listOf(a.binding.recyclerview1, a.binding.recyclerview2)
        // The start button is pressed only after the banner has loaded.
        waitFor { a.binding.advert.childCount > 0 }
        a.binding.start.performClick()
        // The reels count as spun once both show position 30 or beyond. The test then waits until
        // both have stopped scrolling.
        val moved = { reels.all { (it.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= 30 } }
        waitFor { moved() && reels.all { it.scrollState == RecyclerView.SCROLL_STATE_IDLE } }
        assertTrue("event:Start_Button" in TCAgent.events)
        // The player is reached by reflection through the private getMediaPlayer getter.
        val player = LuckyNumberActivity::class.java.getDeclaredMethod("getMediaPlayer").apply { isAccessible = true }.invoke(a) as MediaPlayer
        // the looping sound was started and is paused once the reels stop
        assertTrue(player.isLooping)
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).state)
        // destroyed without finishing (the system recreating the screen): the player is released
        screen.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun aboutUsShowsItsTitleAndBackCloses() {
        val a = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("About us", a.binding.toolbar.title.text.toString())
        // The toolbar's left button finishes the screen.
        a.binding.toolbar.left.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun predictionInterpretationShowsItsTitleAndBackCloses() {
        val a = Robolectric.buildActivity(PredictionInterpretationActivity::class.java).setup().get()
        assertEquals("Prediction interpretation", a.binding.toolbar.title.text.toString())
        a.binding.toolbar.left.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun webPageLoadsTheUrlWithTheVersionHeader() {
        val url = "http://127.0.0.1:18080/privacy"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("TAG1", "Privacy Policy").putExtra("TAG2", url)
        val a = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("Privacy Policy", a.binding.toolbar.title.text.toString())
        val web = shadowOf(a.binding.webview)
        assertEquals(url, web.lastLoadedUrl)
        // The web view sends the app version 126 as a "version" header along with the URL.
        assertEquals(mapOf("version" to "126"), web.lastAdditionalHttpHeaders)
    }

    @Test
    fun webPageReadsThePushedExtraMapAndClosesWithoutUrl() {
        val app = RuntimeEnvironment.getApplication()
        // The pushed JSON carries the title, the URL and TAG3 "2", which the test pairs with a
        // text zoom of 200.
        val pushed = JSONObject(mapOf("TAG1" to "Disclaimer", "TAG2" to "http://127.0.0.1:18080/disclaimer", "TAG3" to "2")).toString()
        val a = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("extraMap", pushed)).setup().get()
        assertEquals("Disclaimer", a.binding.toolbar.title.text.toString())
        assertEquals("http://127.0.0.1:18080/disclaimer", shadowOf(a.binding.webview).lastLoadedUrl)
        assertEquals(200, a.binding.webview.settings.textZoom)

        // With only a title and no URL, the screen toasts, finishes and loads nothing.
        val empty = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("TAG1", "T")).setup().get()
        assertEquals("url is empty", ShadowToast.getTextOfLatestToast())
        assertTrue(empty.isFinishing)
        assertEquals(null, shadowOf(empty.binding.webview).lastLoadedUrl)
    }

    @Test
    fun bannersStayOffWhenTheDenyListSavedAtSplashNamesTheirPlacement() {
        val app = RuntimeEnvironment.getApplication()
        // Mode 0 is MODE_PRIVATE, the same file that SplashTest reads as "sp_tag".
        val prefs = app.getSharedPreferences("sp_tag", 0)
        // agreed after the app start has stamped this version (a first start clears the agreement)
        waitFor { prefs.getInt("KEY_VERSION", -1) == 126 }
        // Storing the agreement marker lets the splash go on without the agreement dialog.
        prefs.edit().putString("KEY_ARGUMENT", "KEY_ARGUMENT").commit()
        // Prediction history still shows a banner, so waiting for it shows loading has finished.
        // History and lucky number, whose placements are on the list, must stay empty.
        server.setAdvertDenyList(listOf("11196", "11194"))
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitFor { shadowOf(splash).nextStartedActivity != null }
            val history = Robolectric.buildActivity(History23DActivity::class.java).setup().get()
            val lucky = Robolectric.buildActivity(LuckyNumberActivity::class.java).setup().get()
            val prediction = Robolectric.buildActivity(PredictionHistoryActivity::class.java).setup().get()
            waitFor { prediction.binding.advert.childCount > 0 }
            settle(500)
            assertEquals(0, history.binding.advert.childCount)
            assertEquals(0, lucky.binding.advert.childCount)
        } finally {
            server.setAdvertDenyList(emptyList())
            ApiProvider.AdvertStore.prefs.edit().clear().commit()
        }
    }
}
