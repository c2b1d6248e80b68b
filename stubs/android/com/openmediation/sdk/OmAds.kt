// Stand-in for OpenMediation's OmAds (in the 2-argument init form the app calls): no ad network is reached; init answers
// success on the main thread and banners load a placeholder view (see banner.BannerAd).
package com.openmediation.sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

object OmAds {
    enum class AD_TYPE { INTERSTITIAL, REWARDED_VIDEO }

    enum class CACHE_TYPE { BANNER }

    @JvmStatic
    fun init(configuration: InitConfiguration, callback: InitCallback) {
        Log.d("OmAds", "init appKey=${configuration.appKey} preload=${configuration.preloadAdTypes} cache=${configuration.cacheAdTypes}")
        Handler(Looper.getMainLooper()).post { callback.onSuccess() }
    }

    // The real SDK takes the app from init's Activity argument, which this form lacks: take it from the running process.
    internal fun applicationContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    @JvmStatic
    fun onResume(activity: Activity) {
        Log.d("OmAds", "onResume ${activity.localClassName}")
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        Log.d("OmAds", "onPause ${activity.localClassName}")
    }
}
