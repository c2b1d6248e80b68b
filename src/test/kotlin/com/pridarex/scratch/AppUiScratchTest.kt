package com.pridarex.scratch

import android.content.Context
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.pridarex.AppTestBase
import com.pridarex.R
import com.pridarex.activity.AboutUsActivity
import com.pridarex.activity.SplashActivity
import com.pridarex.activity.WebViewActivity
import com.pridarex.activity.history.PredictionHistoryActivity
import com.pridarex.activity.LuckyNumberActivity
import dialog.AgreeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AppUiScratchTest : AppTestBase() {
    @Test fun splashAgree() {
        val c = Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val d = ShadowDialog.getLatestDialog() as AgreeDialog
        d.binding.agree.performClick()
        val p = RuntimeEnvironment.getApplication().getSharedPreferences("sp_tag", 0)
        assertEquals("KEY_ARGUMENT", p.getString("KEY_ARGUMENT", ""))
        waitFor { shadowOf(c.get()).nextStartedActivity?.also { println("started " + it.component) } != null }
    }

    @Test fun splashDecline() {
        val c = Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val d = ShadowDialog.getLatestDialog() as AgreeDialog
        d.binding.viewDetail.performClick()
        println("detail " + shadowOf(c.get()).nextStartedActivity?.extras?.let { b -> b.keySet().map { it to b.get(it) } })
        d.cancel()
        assertTrue(c.get().isFinishing)
    }

    @Test fun aboutUs() {
        val a = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("About us", a.binding.toolbar.title.text.toString())
        a.binding.toolbar.left.performClick()
        assertTrue(a.isFinishing)
    }

    @Test fun web() {
        val i = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("TAG1", "T").putExtra("TAG2", "http://127.0.0.1:18080/privacy")
        val a = Robolectric.buildActivity(WebViewActivity::class.java, i).setup().get()
        assertEquals("T", a.binding.toolbar.title.text.toString())
        val b = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("url is empty", ShadowToast.getTextOfLatestToast())
        assertTrue(b.isFinishing)
    }

    @Test fun prediction() {
        val a = Robolectric.buildActivity(PredictionHistoryActivity::class.java).setup().get()
        waitFor { (a.binding.swiperefresh.recyclerview.adapter?.itemCount ?: 0) > 3 }
        waitFor { a.binding.advert.childCount > 0 }
        val rv = a.binding.swiperefresh.recyclerview
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        for (i in 0 until rv.childCount) { val v = rv.getChildAt(i); println("row " + (v.findViewById<TextView>(R.id.text)?.text ?: v.findViewById<TextView>(R.id.odd_even)?.text)) }
    }

    @Test fun lucky() {
        val a = Robolectric.buildActivity(LuckyNumberActivity::class.java).setup().get()
        waitFor { a.binding.advert.childCount > 0 }
    }
}
