/*
 * Loads the advert list and stores it in shared preferences. It then opens MainActivity after a
 * minimum splash time and finishes the splash screen.
 */
package com.pridarex.activity

import com.dorraro.common.network.entity.unaryPlus
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import app.request.ApiProvider
import app.request.RequestSigner.buildSignedHeaders
import kotlinx.coroutines.delay
import ktx.createIntent

class SplashLoadTask(
    private val skipWait: Boolean,
    private val activity: SplashActivity
) {
    suspend fun run() {
        val startTime = System.currentTimeMillis()
        val params = mapOf("current_version_code" to "126")
        val result = ApiProvider.api.getAdvertList(params, buildSignedHeaders(params)).awaitResponse { false }
        val adverts = +result.unwrap()

        // When adverts is null, putStringSet with null removes the ADVERT_LST key instead of
        // storing a set.
        ApiProvider.AdvertStore.prefs.edit().putStringSet("ADVERT_LST", adverts?.toHashSet()).apply()

        // keep the splash visible for at least 1.5 s unless skipped
        if (!skipWait) {
            (System.currentTimeMillis() - startTime).let {
                // Only the remaining time is waited. If DELAY were 1500 ms and the request took
                // 400 ms, this sleeps 1100 ms. A slower request skips the delay.
                if (it < SplashActivity.DELAY) delay(SplashActivity.DELAY - it)
            }
        }

        activity.startActivity(activity.createIntent(MainActivity::class.java))
        activity.finish()
    }
}
