// Stand-in for OpenMediation's BannerAd: loadAd delivers a plain placeholder view (a grey "Ad" text) on the main looper.
package com.openmediation.sdk.banner

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.openmediation.sdk.OmAds

class BannerAd(private val placementId: String, private val listener: BannerAdListener) {
    private var adSize = AdSize.SMART
    private var view: TextView? = null
    private var destroyed = false

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    /**
     * Loading never fails here, so onBannerAdLoadFailed is never called, whereas OpenMediation
     * reports failures such as no fill.
     */
    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (destroyed) return@post
            val context = OmAds.applicationContext()
            val density = context.resources.displayMetrics.density
            val width = if (adSize.width < 0) ViewGroup.LayoutParams.MATCH_PARENT else (adSize.width * density).toInt()
            val ad = TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.LTGRAY)
                layoutParams = ViewGroup.LayoutParams(width, (adSize.height * density).toInt())
                setOnClickListener { listener.onBannerAdClicked(placementId) }
            }
            view = ad
            listener.onBannerAdLoaded(placementId, ad)
        }
    }

    fun destroy() {
        destroyed = true
        (view?.parent as? ViewGroup)?.removeView(view)
        view = null
    }
}
