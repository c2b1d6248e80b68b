package com.pridarex

import android.app.Activity
import android.content.Intent
import com.pridarex.activity.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): launches the manifest's launcher activity in Robolectric with the stand-in server
 * running, agrees on first launch and follows the app to the home screen, printing each screen's visible texts
 * and saving a screenshot of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTestBase() {

    private fun show(name: String, root: android.view.View) {
        println("=== $name ===")
        visibleTexts(root).forEach { println("  $it") }
        println("  screenshot: ${screenshot(root, name).absolutePath}")
    }

    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        waitFor { splash.window.decorView.width > 0 }
        show("1-splash", splash.window.decorView)
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            show("2-agreement", dialog.window!!.decorView)
            dialog.findViewById<android.view.View>(R.id.agree).performClick()
        }
        var next: Intent? = null
        waitFor(20_000) { next = shadowOf(app).nextStartedActivity; next != null }
        val home = launch(next!!)
        settle()
        show("3-${home.javaClass.simpleName}", home.window.decorView)
    }
}
