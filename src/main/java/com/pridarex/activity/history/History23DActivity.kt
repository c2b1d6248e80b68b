/*
 * Shows 2D and 3D history pages in a tabbed view pager, then loads a banner into the advert
 * container if the advert store allows ad id 11196. The ad work runs as one coroutine in
 * lifecycleScope. It first suspends until the OpenMediation SDK reports its init result. It then
 * suspends again until the banner listener resumes with a view or null. If the scope is cancelled
 * during the banner wait, the pending banner is passed to BannerDestroyer.
 */
package com.pridarex.activity.history

import ad.OmInitCallback
import ad.BannerDestroyer
import ad.BannerLoadListener
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.request.ApiProvider
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.adapter.viewpager.HistoryAdapter
import com.pridarex.databinding.ActivityHistoryBinding
import com.dorraro.common.viewmodel.BaseViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.openmediation.sdk.InitConfiguration
import com.openmediation.sdk.OmAds
import com.openmediation.sdk.banner.AdSize
import com.openmediation.sdk.banner.BannerAd
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ext.leftClick
import ui.attachAd

class History23DActivity :TopestActivity<ActivityHistoryBinding, BaseViewModel>() {

    private val TAG = "2d3d历史Activity"
    override fun getTAG(): String = TAG
    override val outerLayout: Int get() = R.layout.activity_history

    val tabs = arrayOf("2D","3D")

    /**
     * Returning null replaces the base class's toolbar lookup.
     */
    override fun insetsTops(): Array<View>? = null //不处理inset

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.leftClick {
            homeAsUp()
        }
        binding.viewpager.adapter=HistoryAdapter(this)
        // Tab titles are taken from tabs by page position, so HistoryAdapter must report no more
        // than two pages or this index goes out of bounds.
        TabLayoutMediator(binding.tablayout, binding.viewpager) { tab, position ->
            tab.text = tabs[position]
        }.attach()

        loadAd()
    }

    private fun loadAd(){
        // Bound to the activity lifecycle, so leaving the screen cancels the cancellable banner
        // wait below.
        lifecycleScope.launch{
            val adId = "11196"
            if(!ApiProvider.AdvertStore.shouldShowAdvert(adId)) return@launch

            //init
            val ok = suspendCoroutine<Boolean> { cont->
                val config = InitConfiguration.Builder()
                    .appKey("YOUR_OPENMEDIATION_APP_KEY")
                    .preloadAdTypes(OmAds.AD_TYPE.INTERSTITIAL, OmAds.AD_TYPE.REWARDED_VIDEO)
                    .useCacheAdTypes(OmAds.CACHE_TYPE.BANNER)
                    .build()
                // Suspends until OmInitCallback resumes cont; a false result skips the banner
                // load.
                OmAds.init(config, OmInitCallback(cont))
            }
            if(!ok) return@launch
            //load
            suspendCancellableCoroutine<View?> { cont->
                val resumed = Ref.BooleanRef()
                // The listener and the cancellation handler share these holders, so both reach the
                // same BannerAd and flag; element is set before loadAd runs.
                val bannerAd = Ref.ObjectRef<BannerAd>()
                val adLoadCallback = BannerLoadListener(resumed, cont, bannerAd)
                val ad = BannerAd(adId, adLoadCallback)
                bannerAd.element = ad
                ad.setAdSize(AdSize.SMART)
                bannerAd.element?.loadAd()
                // Runs only if the coroutine is cancelled before the listener resumes, handing the
                // banner holder to BannerDestroyer.
                cont.invokeOnCancellation(BannerDestroyer(bannerAd))
            }?.let {
                binding.advert.attachAd(it)
            }
        }

    }

}
