/*
 * Runs a two-reel number draw. Pressing start plays a looping sound, puts both adapters into
 * select mode and smooth-scrolls each reel 30 to 39 items past its first fully visible item, with
 * snapping to settle it on an item. Each reel sets its own bit in scrollState when it goes idle,
 * and checkState then pauses the sound. A new draw starts only when both bits are set. Separately,
 * a banner ad loads if the ad store allows it and the mediation SDK initializes.
 */
package com.pridarex.activity

import ad.BannerDestroyer
import ad.BannerLoadListener
import ad.OmInitCallback
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.request.ApiProvider
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.adapter.recycler.LuckyNumberAdapter
import com.pridarex.databinding.ActivityLuckyNumberBinding
import com.dorraro.common.recyclerview.layoutmanager.LinearAutoScrollerLayoutManager
import com.dorraro.common.viewmodel.BaseViewModel
import com.openmediation.sdk.InitConfiguration
import com.openmediation.sdk.OmAds
import com.openmediation.sdk.banner.AdSize
import com.openmediation.sdk.banner.BannerAd
import com.tendcloud.tenddata.TCAgent
import ext.leftClick
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.attachAd

class LuckyNumberActivity : TopestActivity<ActivityLuckyNumberBinding, BaseViewModel>() {
    override val outerLayout: Int = R.layout.activity_lucky_number
    override fun getTAG(): String = "luck number 界面"

    /**
     * Created on first use; looping keeps the sound going through the whole spin until checkState
     * pauses it, and each draw rewinds it to the start.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer.create(this, R.raw.lucky_number).apply {
            isLooping = true
        }
    }
    private val adapter1 = LuckyNumberAdapter()
    private val adapter2 = LuckyNumberAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.leftClick(::homeAsUp)
        binding.toolbar.left.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
        binding.recyclerview1.layoutManager = LinearAutoScrollerLayoutManager(this)
        LinearSnapHelper().attachToRecyclerView(binding.recyclerview1)
        binding.recyclerview1.adapter = adapter1
        binding.recyclerview2.layoutManager = LinearAutoScrollerLayoutManager(this)
        LinearSnapHelper().attachToRecyclerView(binding.recyclerview2)
        binding.recyclerview2.adapter = adapter2
        // OR-ing a bit in is idempotent, so repeated idle events for the same reel, such as after
        // a snap adjustment, leave the state unchanged.
        binding.recyclerview1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = scrollState or 0x01
                    checkState()
                }
            }
        })
        binding.recyclerview2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = scrollState or 0x02
                    checkState()
                }
            }
        })

        binding.start.setOnClickListener(::onStartClick)
        loadAd()
    }

    // bit 0x01: recyclerview1 idle, bit 0x02: recyclerview2 idle
    private var scrollState = 0x03
    fun checkState() {
        synchronized(this) {
            // Infix and binds tighter than >, so this reads (scrollState and 3) > 0: the sound
            // pauses as soon as either reel is idle, e.g. at state 0x01 when only the first reel
            // has stopped.
            if (scrollState and 3 > 0) {
                if (mediaPlayer.isPlaying) mediaPlayer.pause()
            }
        }
    }

    private fun onStartClick(v: View) {
        lifecycleScope.launch s@{
            // Blocks a new draw while any reel is still moving: state 0x01 or 0x02 alone returns
            // here, and only 0x03 goes on.
            if (scrollState != 3) return@s
            mediaPlayer.seekTo(0)
            mediaPlayer.start()
            // Clears both bits, so neither reel counts as idle until its own scroll listener
            // reports SCROLL_STATE_IDLE again.
            scrollState = scrollState and 0x00

            TCAgent.onEvent(this@LuckyNumberActivity, "Start_Button")
            // The 100 ms pauses here and below put the adapter switch and the second reel's start
            // slightly behind the first.
            delay(100)


            adapter1.setSelect(true)
            adapter2.setSelect(true)

            // Positions are read before scrolling, so each target is relative to where that reel
            // rests now; for example, first visible 5 plus a random 34 scrolls to position 39.
            val firstVisible1 = (binding.recyclerview1.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val firstVisible2 = (binding.recyclerview2.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            binding.recyclerview1.smoothScrollToPosition(firstVisible1 + (30..39).random())
            delay(100)
            binding.recyclerview2.smoothScrollToPosition(firstVisible2 + (30..39).random())
        }
    }

    private fun loadAd() {
        lifecycleScope.launch {
            // The same id is checked against the ad store and used as the banner placement.
            val advertisingId = "11194"
            //检查是否需要展示广告
            if (!ApiProvider.AdvertStore.shouldShowAdvert(advertisingId)) return@launch
            // Turns the SDK's callback-based init into a suspend call; OmInitCallback resumes cont
            // with a Boolean, and false ends the launch without a banner.
            val initialized = suspendCoroutine<Boolean> { cont ->
                val initConfig = InitConfiguration.Builder()
                    .appKey("YOUR_OPENMEDIATION_APP_KEY")
                    .preloadAdTypes(OmAds.AD_TYPE.INTERSTITIAL, OmAds.AD_TYPE.REWARDED_VIDEO)
                    .useCacheAdTypes(OmAds.CACHE_TYPE.BANNER)
                    .build()
                OmAds.init(initConfig, OmInitCallback(cont))
            }
            if (!initialized) return@launch
            // Both Ref holders are shared with BannerLoadListener, and banner also with
            // BannerDestroyer, so the cancellation handler can reach the banner created here.
            val view = suspendCancellableCoroutine<View?> { cont ->
                val resumed = Ref.BooleanRef()
                val banner = Ref.ObjectRef<BannerAd?>()
                val bannerAd = BannerAd(advertisingId, BannerLoadListener(resumed, cont, banner))
                banner.element = bannerAd
                bannerAd.setAdSize(AdSize.SMART)
                banner.element?.loadAd()
                cont.invokeOnCancellation(BannerDestroyer(banner))
            }

            // A null result leaves the advert container untouched.
            if (view != null) binding.advert.attachAd(view)
        }
    }

    override fun onDestroy() {
        // Released at destroy, also when the screen is destroyed without finishing. Listeners go
        // first so a late idle callback cannot call pause on the released player.
        binding.recyclerview1.clearOnScrollListeners()
        binding.recyclerview2.clearOnScrollListeners()
        mediaPlayer.stop()
        mediaPlayer.release()
        super.onDestroy()
    }


}
