/*
 * Exercises the login screen: the privacy tick that gates every login button, email login,
 * Facebook and Google logins through activities started for a result, canceled results, and what
 * happens when a token expires. Each login intent carries an "activity" extra naming the screen to
 * go on to and an "extraMap" product id. The tests follow those two extras through the email
 * screen, through home, which must clear the task, and back to the forwarded screen. In the expiry
 * flow the server expires the token, the next paid call logs the user out and sends an intent with
 * the expired action, and that intent resolves to a single-top LoginActivity.
 */
package com.pridarex

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import app.request.ApiProvider
import app.request.RequestSigner
import com.pridarex.activity.MainActivity
import com.pridarex.activity.login.EmailLoginActivity
import com.pridarex.activity.login.LoginActivity
import com.pridarex.activity.vip.VipCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AccountTestBase() {
    /**
     * Action of the intent the app starts when a request finds the token expired, which the
     * manifest resolves to the login screen.
     */
    private val expired = "com.pridarex.token.expired.forward"
    private val vip = VipCenterActivity::class.java.name

    /**
     * By default the login screen is asked to go on to the VIP center with the monthly product.
     */
    private fun loginScreen(intent: Intent = Intent(app, LoginActivity::class.java).putExtra("activity", vip).putExtra("extraMap", "pridarex_vip_monthly")) =
        open(LoginActivity::class.java, intent)

    /** Runs the stand-in SDK screen [login] started for a result and hands its result back. */
    private fun deliverSdkResult(login: LoginActivity) {
        val request = shadowOf(app).nextStartedActivity
        // The started component is loaded by name, so whichever activity the login screen chose is
        // built and run.
        val cls = Class.forName(request.component!!.className).asSubclass(Activity::class.java)
        val sdk = Robolectric.buildActivity(cls, request).setup().get()
        // receiveResult passes the built activity's result code and intent back to the login
        // screen as its activity result.
        shadowOf(login).receiveResult(request, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
    }

    private fun assertForwarded(next: Intent, cls: Class<*>, forward: String, extra: String) {
        assertEquals(cls.name, next.component?.className)
        assertEquals(forward, next.getStringExtra("activity"))
        assertEquals(extra, next.getStringExtra("extraMap"))
        // Only a forward to home is expected to clear the task.
        if (cls == MainActivity::class.java) assertClearsTask(next)
    }

    @Test
    fun loginScreenOpensEmailAndLogsInWithFacebookAndGoogle() {
        val login = loginScreen()
        // The privacy box is ticked first, because every login button refuses to act without it.
        login.click(R.id.privacy_check)
        login.click(R.id.email)
        assertForwarded(shadowOf(app).nextStartedActivity, EmailLoginActivity::class.java, vip, "pridarex_vip_monthly")

        login.click(R.id.facebook)
        deliverSdkResult(login)
        assertForwarded(nextStarted(), MainActivity::class.java, vip, "pridarex_vip_monthly")
        val facebookToken = ApiProvider.UserSession.getToken()
        assertTrue(facebookToken.isNotEmpty())

        // A returning Google user lands on the same account.
        val googleAccounts = (1..2).map {
            ApiProvider.UserSession.logout()
            login.click(R.id.google)
            deliverSdkResult(login)
            assertForwarded(nextStarted(), MainActivity::class.java, vip, "pridarex_vip_monthly")
            assertNotEquals(facebookToken, ApiProvider.UserSession.getToken())
            ApiProvider.api.getUserInfo(RequestSigner.buildSignedHeaders()).blockingFirst().data!!.id
        }
        assertEquals(googleAccounts[0], googleAccounts[1])
    }

    @Test
    fun loginNeedsPrivacyTickAndIgnoresCanceledSdkResults() {
        val login = loginScreen()
        // Three clicks while unticked, then tick and untick, then email again, give four identical
        // toasts and no started screen.
        for (id in listOf(R.id.email, R.id.facebook, R.id.google)) login.click(id)
        login.click(R.id.privacy_check)
        login.click(R.id.privacy_check)
        login.click(R.id.email)
        idle()
        assertEquals(4, ShadowToast.shownToastCount())
        assertEquals("please agree to the Privacy policy", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        login.click(R.id.privacy_check)
        login.click(R.id.facebook)
        // A canceled Facebook result shows "Login Cancel". A canceled Google result leaves the
        // user logged out and starts nothing.
        shadowOf(login).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertEquals("Login Cancel", toast())
        login.click(R.id.google)
        shadowOf(login).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_CANCELED, null)
        settle(500)
        assertFalse(ApiProvider.UserSession.isLoggedIn())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // The token expires while subscribing; after logging in again the app returns to the VIP center
    @Test
    fun expiredTokenLogsOutAndReturnsToForwardedScreenAfterLogin() {
        val email = uniqueEmail("expiry")
        server.addAccount(email, "secret20")
        emailLogin(Intent(app, EmailLoginActivity::class.java), email, "secret20")
        val oldToken = ApiProvider.UserSession.getToken()
        // A package named for the Google Play Store is installed in the shadow package manager
        // before the VIP center opens, and the test then waits for its buy button.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
        })
        val vipCenter = open(VipCenterActivity::class.java)
        waitFor { vipCenter.findViewById<View>(R.id.buy)?.isShown == true }

        // Expiring the token on the server makes the next call, the buy click, fail. The app then
        // logs out and forwards to login with the VIP center and monthly product as extras.
        server.expireToken(oldToken)
        vipCenter.click(R.id.buy)
        val forward = nextStarted()
        assertFalse(ApiProvider.UserSession.isLoggedIn())
        assertEquals(expired, forward.action)
        assertEquals(vip, forward.getStringExtra("activity"))
        assertEquals("pridarex_vip_monthly", forward.getStringExtra("extraMap"))
        // Resolving the action through the package manager proves the implicit intent reaches
        // LoginActivity and reads its launch mode.
        val info = app.packageManager.resolveActivity(forward, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        val target = info.name
        assertEquals(LoginActivity::class.java.name, target)
        // each failed call asks again; a login screen already on top is reused
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)

        // The forward intent is copied and aimed at the resolved class, so the login screen
        // receives the same extras.
        val login = loginScreen(Intent(forward).setClassName(app, target))
        login.click(R.id.privacy_check)
        login.click(R.id.email)
        // emailLogin hands back the intent started after login, which is expected to be home with
        // the forward extras.
        val home = emailLogin(shadowOf(app).nextStartedActivity, email, "secret20")
        assertForwarded(home, MainActivity::class.java, vip, "pridarex_vip_monthly")
        assertNotEquals(oldToken, ApiProvider.UserSession.getToken())
        // Opening home with those extras makes it start the forwarded screen, carrying the product
        // id.
        open(MainActivity::class.java, home)
        val next = nextStarted()
        assertEquals(vip, next.component?.className)
        assertEquals("pridarex_vip_monthly", next.getStringExtra("extraMap"))
    }

    @Test
    fun homeForwardToItselfRetriesThePurchaseAndNoForwardOpensNothing() {
        open(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("activity", MainActivity::class.java.name).putExtra("extraMap", "pridarex_fs_value"))
        // logged out, so the retried purchase check gets 401 and asks for a login again
        val forward = nextStarted()
        // Home forwarding to itself retries the purchase check, so the expired-token intent
        // carries MainActivity and the product back again.
        assertEquals(expired, forward.action)
        assertEquals(MainActivity::class.java.name, forward.getStringExtra("activity"))
        assertEquals("pridarex_fs_value", forward.getStringExtra("extraMap"))

        // Without extras, home starts nothing.
        open(MainActivity::class.java)
        settle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
