/*
 * Base activity that records the last lifecycle event it entered and sets up an edge-to-edge
 * window. onCreate prepares the window before super.onCreate: content draws behind the system
 * bars, the navigation bar is optionally hidden, and the orientation is fixed. onStart installs
 * inset handling on insetsRoot(), and onResume applies the status-bar icon style. Subclasses tune
 * this behaviour through the open properties and the insets hooks. The toolbar home button goes to
 * homeAsUp, which runs back navigation and reports the item as handled.
 */
package com.dorraro.common.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import com.dorraro.common.insets.RootViewDeferringInsetsCallback
import com.dorraro.common.insets.TranslateDeferringInsetsAnimationCallback
import java.util.concurrent.atomic.AtomicReference

open class BaseActivity : AppCompatActivity() {

	/**
	 * Starts as ON_ANY, so that value means onCreate has not run yet; each lifecycle override
	 * stores its event before calling super.
	 */
	private val _activityState = AtomicReference(Lifecycle.Event.ON_ANY)

	val currentState: Lifecycle.Event
		get() = _activityState.get()

	/**
	 * Built on first access, which at the earliest is in onCreate, so the window and decor view
	 * already exist.
	 */
	val windowController by lazy {
		WindowCompat.getInsetsController(window, window.decorView)
	}

	/**
	 * 隐藏导航栏
	 */
	open val isHideNavigator: Boolean = false

	/**
	 * Applied through requestedOrientation in onCreate, before super.onCreate.
	 */
	open val orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

	/**
	 * Read on every onResume; true asks for dark status-bar icons meant for a light background.
	 */
	open val appearanceLightStatusBars = true

	//===== insets banner ========================================//

	open fun insetsRoot(): View = window.decorView

	/**
	 * Passed to RootViewDeferringInsetsCallback in immersiveWindowInsets; null by default.
	 */
	open fun insetsTops(): Array<View>? = null

	/**
	 * Runs on every onStart and registers one object as both the animation callback and the
	 * apply-insets listener, replacing whatever the root had before.
	 */
	open fun immersiveWindowInsets() {
		val tops = insetsTops()
		val root = insetsRoot()
		val callback = RootViewDeferringInsetsCallback(
			tops = tops
		)
		ViewCompat.setWindowInsetsAnimationCallback(root, callback)
		ViewCompat.setOnApplyWindowInsetsListener(root, callback)
	}

	//===== insets animating =====================================//
	/**
	 * immersive
	 * 沉浸式
	 */
	fun imWindowInsetsAnimation(view: View) {
		// System-bar insets are treated as persistent, while IME insets are left to the
		// translation callback; CONTINUE_ON_SUBTREE lets child views still receive the animation
		// events.
		ViewCompat.setWindowInsetsAnimationCallback(
			view,
			TranslateDeferringInsetsAnimationCallback(
				view = view,
				persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
				deferredInsetTypes = WindowInsetsCompat.Type.ime(),
				WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
			)
		)
	}

	//===== lifecycle of activity ================================//

	override fun onCreate(savedInstanceState: Bundle?) {
		_activityState.set(Lifecycle.Event.ON_CREATE)
		// Hides only the navigation bar, and a swipe shows it again temporarily.
		if (isHideNavigator) {
			windowController?.apply {
				hide(WindowInsetsCompat.Type.navigationBars())
				systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
			}
		}

		// Content now draws under the system bars, so padding for them has to come from the inset
		// callbacks.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		window.statusBarColor = Color.TRANSPARENT
		window.navigationBarColor = Color.BLACK
		requestedOrientation = orientation
		super.onCreate(savedInstanceState)
	}

	override fun onStart() {
		_activityState.set(Lifecycle.Event.ON_START)
		super.onStart()
		immersiveWindowInsets()
	}

	override fun onResume() {
		_activityState.set(Lifecycle.Event.ON_RESUME)
		super.onResume()
		// Set again on every resume.
		windowController?.isAppearanceLightStatusBars = appearanceLightStatusBars
	}

	override fun onPause() {
		_activityState.set(Lifecycle.Event.ON_PAUSE)
		super.onPause()
	}

	override fun onStop() {
		_activityState.set(Lifecycle.Event.ON_STOP)
		super.onStop()
	}

	override fun onDestroy() {
		_activityState.set(Lifecycle.Event.ON_DESTROY)
		super.onDestroy()
	}

	//===== callback of activity =================================//

	open fun homeAsUp(): Boolean = onBackPressed().let { true }

	/**
	 * The toolbar home/up item goes to homeAsUp; every other item goes to the default handling.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				homeAsUp()
			}
			else -> {
				super.onOptionsItemSelected(item)
			}
		}
	}
}
