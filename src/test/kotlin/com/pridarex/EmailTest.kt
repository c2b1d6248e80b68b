/*
 * Exercises the e-mail account screens against the backend: login, registration with a mailed
 * code, and password reset. AccountTestBase is shared with the login tests. It logs out before
 * each test, makes every address unique with a nanosecond stamp, and adds short helpers to type
 * into, click and read views by id. Form rules are checked through toasts and button enablement
 * before any server call. Server outcomes are checked through the backend's stored accounts and
 * codes, and navigation through the intents the screens start or return. Countdowns run by
 * advancing the paused main looper's clock rather than by real waiting.
 */
package com.pridarex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.request.ApiProvider
import com.pridarex.activity.MainActivity
import com.pridarex.activity.base.TopestActivity
import com.pridarex.activity.login.EmailForgetActivity
import com.pridarex.activity.login.EmailLoginActivity
import com.pridarex.activity.login.EmailRegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Helpers of the login and e-mail tests (LoginTest, EmailTest). */
abstract class AccountTestBase : AppTestBase() {
    /**
     * This is a getter, so it returns the application of the test that is running.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each test starts without a session token, because assertions below check the token and
     * isLoggedIn.
     */
    @Before
    fun loggedOut() = ApiProvider.UserSession.logout()

    /**
     * nanoTime makes each address new, so addAccount and registration don't meet an account left
     * by another test.
     */
    fun uniqueEmail(tag: String) = "$tag${System.nanoTime()}@test.com"

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Advances the main looper's clock by [ms] and runs the tasks that fall due. With 0 it only
     * runs what is due now.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The toast shown since the last call, if any. */
    fun toast(): String? = idle().let { ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() } }

    /**
     * Builds the activity through create, start, resume and visible. The default intent carries no
     * extras.
     */
    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Waits until the app starts an activity and returns its intent. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so each started intent is seen once
        // and a later call gets the next one.
        waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /** Home opens as the root of a new task, so Back doesn't return to the login screens. */
    fun assertClearsTask(home: Intent) {
        // Both flags must be set, and any other flags on the intent are masked out of the
        // comparison.
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(flags, home.flags and flags)
    }

    /** Waits until the wait dialog [screen] showed for a server call is gone. */
    fun awaitServer(screen: TopestActivity<*, *>) = waitFor { screen.waitDialog?.isShowing == false }

    /** Logs in on the e-mail screen that [intent] opens; returns the intent it starts. */
    fun emailLogin(intent: Intent, email: String, password: String): Intent {
        // The screen is opened with the caller's intent, so extras such as a forward target reach
        // it.
        val screen = open(EmailLoginActivity::class.java, intent)
        screen.type(R.id.email, email)
        screen.type(R.id.password, password)
        screen.click(R.id.login)
        // Returns as soon as any activity is started, whatever its class.
        return nextStarted()
    }
}

/**
 * Every test gets fresh addresses and a logged-out session from AccountTestBase.
 */
class EmailTest : AccountTestBase() {
    @Test
    fun emailLoginSavesTokenAndOpensHomeWithForward() {
        val email = uniqueEmail("login")
        server.addAccount(email, "secret6")
        val intent = Intent(app, EmailLoginActivity::class.java)
            .putExtra("activity", "com.pridarex.activity.vip.VipCenterActivity").putExtra("extraMap", "pridarex_vip_monthly")
        // The activity and extraMap extras given to the login screen are passed on to the home
        // intent unchanged.
        val home = emailLogin(intent, email, "secret6")
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertClearsTask(home)
        assertEquals("com.pridarex.activity.vip.VipCenterActivity", home.getStringExtra("activity"))
        assertEquals("pridarex_vip_monthly", home.getStringExtra("extraMap"))
        assertTrue(ApiProvider.UserSession.getToken().isNotEmpty())
    }

    @Test
    fun emailLoginRejectsBadInputAndWrongPassword() {
        val email = uniqueEmail("badlogin")
        server.addAccount(email, "secret6")
        val screen = open(EmailLoginActivity::class.java)
        val login = screen.findViewById<View>(R.id.login)
        // Login is disabled while a field is empty. Enabling the button does not check the format.
        assertFalse(login.isEnabled)
        screen.type(R.id.email, "not-an-email")
        screen.type(R.id.password, "secret6")
        assertTrue(login.isEnabled)
        // The format is checked on click: a bad address shows a toast and makes no server call.
        screen.click(R.id.login)
        assertEquals("Please enter a valid email address", toast())
        screen.type(R.id.email, email)
        screen.type(R.id.password, "12345")
        screen.click(R.id.login)
        assertEquals("The password must be at least 6 characters", toast())
        // No wait dialog exists yet, because neither refusal reached the server.
        assertNull(screen.waitDialog)

        // Seven characters pass the local checks, so this login goes to the server, which refuses
        // the wrong password.
        screen.type(R.id.password, "wrong66")
        screen.click(R.id.login)
        awaitServer(screen)
        // The refusal is logged under the tag App, no activity starts and no token is stored.
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg == "Wrong e-mail or password" })
        assertFalse(ApiProvider.UserSession.isLoggedIn())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // Register from the login screen; the new address comes back into its e-mail field
    @Test
    fun registerWithMailedCodeFillsLoginEmail() {
        val email = uniqueEmail("register")
        val login = open(EmailLoginActivity::class.java)
        login.click(R.id.register)
        // Register is started for a result. The request is kept so its result can be fed back to
        // the login screen.
        val request = shadowOf(login).nextStartedActivityForResult
        val register = Robolectric.buildActivity(EmailRegisterActivity::class.java, request.intent).setup().get()
        val getCode = register.findViewById<TextView>(R.id.get_code)
        register.type(R.id.email, email)
        register.click(R.id.get_code)
        // Right after the click the button shows 60 and is disabled, before the server has
        // answered.
        assertEquals("60", getCode.text.toString())
        assertFalse(getCode.isEnabled)
        waitFor { server.lastCode(email) != null }
        // This is the countdown value once the code exists. Advancing the clock 5 seconds lowers
        // it by 4 or 5 depending on where in a tick the clock stood, so 58 becomes 54 or 53.
        val counted = getCode.text.toString().toInt()
        idle(5_000)
        assertTrue(counted - getCode.text.toString().toInt() in 4..5)
        assertFalse(getCode.isEnabled)
        // Another 60 seconds runs past the end of the countdown, so the button reads Resend and is
        // enabled again.
        idle(60_000)
        assertEquals("Resend", getCode.text.toString())
        assertTrue(getCode.isEnabled)

        // The backend exposes the code it mailed, which here is typed in as a user would.
        register.type(R.id.code, server.lastCode(email))
        register.type(R.id.password, "secret7")
        register.click(R.id.submit)
        waitFor { register.isFinishing }
        val result = shadowOf(register)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // TAG1 of the result intent carries the registered address.
        assertEquals(email, result.resultIntent.getStringExtra("TAG1"))
        assertTrue(server.checkPassword(email, "secret7"))
        // Delivering the result to the login screen fills its e-mail field with that address.
        shadowOf(login).receiveResult(request.intent, result.resultCode, result.resultIntent)
        assertEquals(email, login.text(R.id.email))
    }

    @Test
    fun registerFormRules() {
        val taken = uniqueEmail("taken")
        val email = uniqueEmail("rules")
        server.addAccount(taken, "secret7")
        val register = open(EmailRegisterActivity::class.java)
        val submit = register.findViewById<View>(R.id.submit)
        val getCode = register.findViewById<TextView>(R.id.get_code)
        // Submit starts disabled while every field is empty.
        assertFalse(submit.isEnabled)

        register.type(R.id.email, "bad")
        register.click(R.id.get_code)
        assertEquals("Please enter a valid email address", toast())
        // A bad address on Get code shows a toast and leaves the button enabled, so no countdown
        // started.
        assertTrue(getCode.isEnabled)
        register.type(R.id.code, "123")
        // Submit needs all three fields filled, so it stays disabled while the password is empty.
        assertFalse(submit.isEnabled)
        register.type(R.id.password, "12345")
        assertTrue(submit.isEnabled)
        // Local checks run in this order: e-mail format, then a 6-digit code, then password
        // length. Each click reports only the first check that fails.
        register.click(R.id.submit)
        assertEquals("Please enter a valid email address", toast())
        register.type(R.id.email, email)
        register.click(R.id.submit)
        assertEquals("The verification code must be 6 digits", toast())
        register.type(R.id.code, "123456")
        register.click(R.id.submit)
        assertEquals("The password must be at least 6 characters", toast())

        // a code the server never sent: refused, the screen stays
        register.type(R.id.password, "secret7")
        // The fields now pass the local checks, but 123456 was never mailed, so the server refuses
        // it and the screen stays open.
        register.click(R.id.submit)
        awaitServer(register)
        assertFalse(register.isFinishing)
        assertFalse(server.checkPassword(email, "secret7"))

        // a code for an address already registered: the server refuses, the countdown stops
        register.type(R.id.email, taken)
        // For a taken address the server sends no code. The countdown stops early and Resend
        // returns without the full 60 seconds.
        register.click(R.id.get_code)
        waitFor { getCode.text.toString() == "Resend" }
        // Three more seconds change nothing, which shows the countdown is no longer running.
        idle(3_000)
        assertEquals("Resend", getCode.text.toString())
        assertTrue(getCode.isEnabled)
        // The backend stored no code for the taken address.
        assertNull(server.lastCode(taken))
    }

    @Test
    fun resetPasswordWithMailedCode() {
        val email = uniqueEmail("reset")
        server.addAccount(email, "oldpass8")
        val forget = open(EmailForgetActivity::class.java)
        forget.type(R.id.email, email)
        forget.click(R.id.get_code)
        waitFor { server.lastCode(email) != null }
        forget.type(R.id.code, server.lastCode(email))
        forget.type(R.id.password, "newpass8")
        // Reset needs the code that was just mailed. On success the screen finishes with RESULT_OK
        // and the address in TAG1.
        forget.click(R.id.submit)
        waitFor { forget.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(forget).resultCode)
        assertEquals(email, shadowOf(forget).resultIntent.getStringExtra("TAG1"))
        // The new password now works and the old one no longer does.
        assertTrue(server.checkPassword(email, "newpass8"))
        assertFalse(server.checkPassword(email, "oldpass8"))
    }
}
