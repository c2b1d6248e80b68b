/*
 * Home screen that shows live 2D figures, today's predictions with their unlock products, the
 * latest history draw and the login state, and opens other screens from its drawer. Each section
 * has its own loader launched in lifecycleScope from onCreate, and onNewIntent reruns the user and
 * prediction loads. A broadcast receiver registered in onCreate and removed in onDestroy refreshes
 * the user on token expiry, toggles the wait dialog, and reloads predictions for every other
 * registered action. While the screen is started, the live card is reloaded after waiting the
 * number of seconds the previous load returned.
 */
package com.pridarex.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.billing2.BillingActions
import app.extensions.setOnClickListener
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import app.request.ApiProvider
import app.request.RequestSigner
import app.utils.DelayUtils
import com.bumptech.glide.Glide
import com.dorraro.common.network.entity.unaryPlus
import com.dorraro.common.viewmodel.BaseViewModel
import com.pridarex.PridarexApplication
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.activity.history.History23DActivity
import com.pridarex.activity.history.PredictionHistoryActivity
import com.pridarex.activity.login.LoginActivity
import com.pridarex.activity.vip.VipCenterActivity
import com.pridarex.databinding.ActivityMainBinding
import com.pridarex.network.entity.UserInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ktx.createIntent
import ktx.openPrivacyPolicy
import ui.toOddEvenText
import ui.toWaveBandText

class MainActivity : TopestActivity<ActivityMainBinding, BaseViewModel>() {
    override val outerLayout: Int = R.layout.activity_main

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The wait actions arrive here only when VipCenterActivity is not open to abort them.
            when (intent.action) {
                // The action names come from helpers that take a context, and they match the
                // strings registered in the filter below.
                RequestSigner.getTokenExpireKey(context) -> loadUser()
                BillingActions.showWaitAction(context) -> showWaitDialog()
                BillingActions.hideWaitAction(context) -> hideWaitDialog()
                else -> {
                    hideWaitDialog()
                    loadPrediction()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // right opens the drawer from the start edge; the other entries go through open(), which
        // closes the drawer first.
        binding.right.setOnClickListener { binding.drawer.openDrawer(GravityCompat.START) }
        binding.right2.setOnClickListener { open(LuckyNumberActivity::class.java) }
        binding.avatar.setOnClickListener { open(VipCenterActivity::class.java) }
        binding.nick.setOnClickListener { open(VipCenterActivity::class.java) }
        binding.predictionInterpretation.setOnClickListener { open(PredictionInterpretationActivity::class.java) }
        binding.more1.setOnClickListener { open(History23DActivity::class.java) }
        binding.moreArrow1.setOnClickListener { open(History23DActivity::class.java) }
        binding.more2.setOnClickListener { open(PredictionHistoryActivity::class.java) }
        binding.moreArrow2.setOnClickListener { open(PredictionHistoryActivity::class.java) }
        // A tap triggers one extra live load; the interval it returns is ignored here.
        binding.loadStatus.setOnClickListener { lifecycleScope.launch { loadReal() } }
        binding.loginIn.setOnClickListener { open(LoginActivity::class.java) }
        binding.loginOut.setOnClickListener {
            // Logging out clears the session, hides the user block and refetches predictions with
            // fresh signed headers.
            ApiProvider.UserSession.logout()
            showUser(null)
            loadPrediction()
        }
        binding.aboutUs.setOnClickListener { open(AboutUsActivity::class.java) }
        binding.disclaimer.setOnClickListener {
            startActivity(createIntent(WebViewActivity::class.java) {
                putExtra("TAG1", "Disclaimer")
                // TAG1 carries the label, and TAG2 carries the service_url string followed by
                // "disclaimer".
                putExtra("TAG2", "${getString(R.string.service_url)}disclaimer")
            })
        }
        binding.privacyPolicy.setOnClickListener { openPrivacyPolicy() }
        binding.purchaseCalendar.setOnClickListener { open(PurchaseCalendarActivity::class.java) }

        // Registered here and unregistered in onDestroy, so the receiver lasts as long as the
        // activity.
        registerReceiver(receiver, IntentFilter().apply {
            addAction(RequestSigner.getTokenExpireKey(this@MainActivity))
            addAction(BillingActions.showWaitAction(this@MainActivity))
            addAction(BillingActions.hideWaitAction(this@MainActivity))
            addAction(BillingActions.purchaseAction(this@MainActivity))
            addAction(BillingActions.updateAction(this@MainActivity))
            addAction(DelayUtils.actionName(this@MainActivity))
        })

        // The live card follows the server's polling interval while the screen is shown.
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the loop when the activity stops and restarts it when it
            // starts, so polling pauses in the background and resumes with an immediate load.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each pass loads first and then sleeps for the returned seconds; a frequency of
                // 30 gives a load about every 30 s plus request time, and a failed unwrap waits 60
                // s.
                while (true) delay(loadReal() * 1000L)
            }
        }
        loadUser()
        loadPrediction()
        loadHistory()
        checkUpgrade()
        // Only on a fresh create, because after recreation the same intent was already forwarded,
        // and forwarding it again would repeat a purchase or screen.
        if (savedInstanceState == null) forward(intent)
    }

    /**
     * A new intent delivered to this running instance refreshes the user and predictions and then
     * continues the forward.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadUser()
        loadPrediction()
        forward(intent)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    private fun open(cls: Class<*>) {
        // The drawer is closed first so it is shut when the user returns.
        binding.drawer.closeDrawers()
        startActivity(createIntent(cls))
    }

    /**
     * Continues what a login interrupted: a product purchase for this screen, or the named screen.
     */
    private fun forward(intent: Intent) {
        // Without an "activity" extra there is nothing to continue.
        val forward = intent.getStringExtra("activity") ?: return
        val extra = intent.getStringExtra("extraMap")
        // For this screen, extraMap goes where the lock button passes a product id; a null or
        // empty extra does nothing.
        if (forward == MainActivity::class.java.name) {
            if (!extra.isNullOrEmpty()) lifecycleScope.launch {
                ProductPurchaseTask(this@MainActivity, extra, PridarexApplication.googlePlaySdk).run()
            }
        } else {
            // Any other class name is started inside this app's package, with extraMap passed on
            // unchanged.
            startActivity(Intent().setClassName(this, forward).putExtra("extraMap", extra))
        }
    }

    /**
     * Returns the next poll delay in seconds: the server's frequency after a successful load, or
     * 60 when the response unwraps to null.
     */
    private suspend fun loadReal(): Int {
        val real = ApiProvider.api.getRealTime2D(RequestSigner.buildSignedHeaders())
            .awaitResponse().unwrap().unaryPlus() ?: return 60
        binding.text.text = real.real_number
        binding.text2.text = real.market_status
        binding.setValue.text = real.real_set
        binding.valueValue.text = real.real_value
        // update_time is read by Date as epoch milliseconds and formatted in the device's time
        // zone.
        binding.topTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(real.update_time))
        // When flashing, the number pulses between full and 20% opacity, with each half lasting
        // 500 ms and repeating without end; otherwise any running pulse is stopped.
        if (real.is_flashing) {
            binding.text.startAnimation(AlphaAnimation(1f, 0.2f).apply {
                duration = 500
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        } else binding.text.clearAnimation()
        return real.frequency
    }

    private fun loadUser() {
        // When logged out, the login entry is shown and no request is made.
        if (!ApiProvider.UserSession.isLoggedIn()) return showUser(null)
        // The cached user shows at once and is replaced by the server copy once it arrives.
        showUser(ApiProvider.UserSession.getUserInfo())
        lifecycleScope.launch {
            val user = ApiProvider.api.getUserInfo(RequestSigner.buildSignedHeaders())
                .awaitResponse().unwrap().unaryPlus() ?: return@launch
            // Kept for UserSession.getUserInfo and the VIP center.
            ApiProvider.UserSession.getPrefs().edit {
                putString("USER_ID", user.id)
                putString("USER_AVATAR", user.icon)
                putString("USER_NAME", user.nickname)
                putInt("USER_GENDER", user.gender)
                putInt("USER_PREMIUM_STATUS", user.premium_status)
                putString("USER_PREMIUM_EXPIRY", user.expiry_time)
            }
            // Checked again because the user can log out while the request runs; without this
            // check the old user would reappear on screen.
            if (ApiProvider.UserSession.isLoggedIn()) showUser(user)
        }
    }

    private fun showUser(user: UserInfo?) {
        // Visibility follows the session, not the argument, so showUser(null) while logged in
        // shows an empty nick and the placeholder.
        val loggedIn = ApiProvider.UserSession.isLoggedIn()
        binding.login.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding.loginIn.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.nick.text = user?.nickname
        // A null icon leaves Glide showing the header placeholder.
        Glide.with(this).load(user?.icon).placeholder(R.drawable.header).into(binding.avatar)
    }

    private fun loadPrediction() {
        lifecycleScope.launch {
            // Without a result nothing on screen changes; a failed product list counts as empty
            // through orEmpty.
            val result = ApiProvider.api.getData2DResult(RequestSigner.buildSignedHeaders())
                .awaitResponse().unwrap().unaryPlus() ?: return@launch
            val products = ApiProvider.api.getProductList(RequestSigner.buildSignedHeaders())
                .awaitResponse().unwrap().unaryPlus().orEmpty()
            // location_id names the slot a product unlocks: 1 first/second value, 2 wave band.
            val expects = listOf("12:01 PM" to result.twod_expect1, "04:30 PM" to result.twod_expect2)
            // Every product is offered to both draw times: location_id "1" goes through
            // insertFsProduct, "2" through insertWaveProduct, and any other value is skipped.
            expects.forEach { (_, expect) ->
                products.forEach {
                    if (it.location_id == "1") expect.insertFsProduct(it)
                    if (it.location_id == "2") expect.insertWaveProduct(it)
                }
            }
            // One line per draw time, for example "12:01 PM  " followed by the odd/even text.
            binding.oddEven.text = expects.joinToString("\n") { (time, e) -> "$time  ${e.odd_even.toOddEvenText()}" }
            // A pay status of 1 shows the value; any other status shows "-".
            binding.wavenBand.text = expects.joinToString("\n") { (time, e) ->
                "$time  ${if (e.wave_band_pay_status == 1) e.wave_band.toWaveBandText() else "-"}"
            }
            // When paid, a line reads like "04:30 PM  FV x  SV y".
            binding.fvSv.text = expects.joinToString("\n") { (time, e) ->
                "$time  ${if (e.fs_value_pay_status == 1) "FV ${e.first_value}  SV ${e.second_value}" else "-"}"
            }
            // The lock sells the first of today's products still unpaid.
            val expect = result.twod_expect1
            // Only the first draw time decides, checking first/second value before wave band. With
            // the value paid and the wave band unpaid, the wave product is picked; with both paid,
            // the result is null.
            val product = when {
                expect.fs_value_pay_status != 1 -> expect.fs_production_id to "${expect.fs_production_name} ${expect.fs_production_price}"
                expect.wave_band_pay_status != 1 -> expect.wave_band_production_id to "${expect.wave_band_production_name} ${expect.wave_band_production_price}"
                else -> null
            }
            // Hidden when there is no product or its id is null.
            binding.lock.visibility = if (product?.first == null) View.GONE else View.VISIBLE
            binding.lock.text = "Unlock ${product?.second}"
            // The listener captures this load's product, so each reload installs a new listener
            // with the current one.
            binding.lock.setOnClickListener {
                lifecycleScope.launch {
                    // A null id ends the coroutine without a purchase.
                    ProductPurchaseTask(this@MainActivity, product?.first ?: return@launch, PridarexApplication.googlePlaySdk).run()
                }
            }
        }
    }

    /**
     * The newest draw of the 2D history, which ends yesterday as on its own screen.
     */
    private fun loadHistory() {
        lifecycleScope.launch {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // Run on day D, the range is D-11 to D-1.
            val end = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
            val start = (end.clone() as Calendar).apply { add(Calendar.DATE, -10) }
            // The same map feeds both the query and buildSignedHeaders(params).
            val params = mapOf("start_date" to format.format(start.time), "end_date" to format.format(end.time))
            // Takes the first lastData entry and its first result; a null or empty value at any
            // level ends the load without updating the card.
            val latest = ApiProvider.api.getHistory2DExpert(params, RequestSigner.buildSignedHeaders(params))
                .awaitResponse().unwrap()?.lastData?.firstOrNull()?.result?.firstOrNull() ?: return@launch
            binding.historySet.text = latest.set
            binding.historyValue.text = latest.value
            binding.history2d.text = latest.open_code
        }
    }

    private fun checkUpgrade() {
        lifecycleScope.launch {
            // The current version is fixed at 126 both in the request and in the check below, so
            // only a server version_code above it shows the dialog: 127 does, 126 does not.
            val params = mapOf("current_version_code" to "126")
            val upgrade = ApiProvider.api.checkUpgrade(params, RequestSigner.buildSignedHeaders(params))
                .awaitResponse().unwrap().unaryPlus() ?: return@launch
            if (upgrade.version_code > 126) UpgradeDialog(this@MainActivity, upgrade).show()
        }
    }
}
