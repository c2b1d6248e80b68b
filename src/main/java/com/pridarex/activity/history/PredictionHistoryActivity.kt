/*
 * Shows past predictions in a paged list grouped by day, loading one date range per page and
 * working backwards from yesterday. A shared calendar holds the end date of the next request. Each
 * page loads the range from ten days before that date up to it, then moves the calendar to the day
 * before that range starts. Each returned day becomes a separator row with the date and weekday,
 * followed by up to two prediction rows stamped with fixed draw times. Pull-to-refresh resets the
 * calendar to yesterday before the adapter reloads, and a banner ad loads on its own once the ad
 * SDK has initialized.
 */
package com.pridarex.activity.history

import ad.OmInitCallback
import ad.BannerDestroyer
import ad.BannerLoadListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityPredictionHistoryBinding
import com.pridarex.databinding.LayoutHistoryPredictionBinding
import com.pridarex.databinding.LayoutHistoryPredictionSeparatorBinding
import com.pridarex.network.entity.HistoryPredictionExpert
import com.pridarex.recyclerview.BurmaFooterStateAdapter
import com.dorraro.common.recyclerview.PageAdapter
import com.dorraro.common.recyclerview.ViewHolder
import com.dorraro.common.viewmodel.BaseViewModel
import com.openmediation.sdk.InitConfiguration
import com.openmediation.sdk.OmAds
import com.openmediation.sdk.banner.AdSize
import com.openmediation.sdk.banner.BannerAd
import app.extensions.appendIfNotNull
import app.extensions.formatDay
import app.extensions.formatMonth
import app.extensions.formatYear
import app.extensions.nullToEmpty
import app.extensions.parseDate
import app.extensions.setupLinearLayout
import java.util.Calendar
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.request.ApiProvider
import app.request.RequestSigner.buildSignedHeaders
import app.network.rx.awaitResponse
import ext.leftClick
import ext.centerTextRes
import ui.toOddEvenText
import ui.toWaveBandText
import util.ColorUtil
import util.Weekdays
import ui.attachAd

class PredictionHistoryActivity : TopestActivity<ActivityPredictionHistoryBinding, BaseViewModel>() {
    override fun getTAG(): String = "预测值历史Activity"
    override val outerLayout = R.layout.activity_prediction_history
    /**
     * End date of the next page request, starting at yesterday; the load block moves it back after
     * each page and refresh() resets it.
     */
    private val calendar by lazy {
        Calendar.getInstance().also {
            it.previousDay()
        }
    }
    val trueColor by lazy { ContextCompat.getColor(this, R.color.black) }
    val errorColor by lazy { ContextCompat.getColor(this, R.color.error) }
    /**
     * Drops the first two characters of the hex string so that the rest can follow "#" in a font
     * tag.
     */
    val prefixColor by lazy { ColorUtil.toColorHex(ContextCompat.getColor(this, R.color.theme_material)).substring(2) }
    private val adapter = object : PageAdapter<HistoryPredictionExpert, ViewHolder>(lifecycleScope) {
        // Rows with a title are day separators
        override fun getItemViewType(position: Int): Int {
            // A null or empty title gives type 0, a prediction row; any other title gives type 1.
            return if (getItem(position)?.title.isNullOrEmpty()) 0 else 1
        }
        
        @SuppressLint("WrongConstant")
        override fun onBindViewHolder(
            viewHolder: ViewHolder,
            position: Int,
            data: HistoryPredictionExpert?
        ) {
            val binding = viewHolder.binding
            // Null items are not bound, so the holder keeps whatever it showed before.
            data ?: return
            when (binding) {
                is LayoutHistoryPredictionBinding -> {
                    binding.labelTime.text = data.date.nullToEmpty()
                    binding.labelPrediction.text = data.number.nullToEmpty()
                    val oddEvenHit = data.odd_even_result == 1
                    val waveBandHit = data.wave_band_result == 1
                    binding.oddEven.setTextColor(if (oddEvenHit) trueColor else errorColor)
                    binding.wavenBand.setTextColor(if (waveBandHit) trueColor else errorColor)
                    binding.result1.isSelected = oddEvenHit
                    binding.result2.isSelected = waveBandHit
                    // The third marker is selected when either the first-value or the second-value
                    // result is 1.
                    binding.result3.isSelected = (data.first_value_result == 1) or (data.second_value_result == 1)
                    binding.oddEven.text = data.odd_even.toOddEvenText()
                    binding.wavenBand.text = data.wave_band.toWaveBandText()
                    // Appending "00" guarantees that indices 0 and 1 exist: number "7" becomes
                    // "700", giving digits "7" and "0", and a null number gives "0" and "0".
                    val number = "${data.number.orEmpty()}00"
                    val firstDigit = number[0].toString()
                    val secondDigit = number[1].toString()
                    binding.fvSv.text = HtmlCompat.fromHtml(buildString {
                        // Splits first_value on commas and wraps each entry equal to the first
                        // digit in a font tag with the hit colour. For example, "3,7,9" with
                        // number "72" highlights only 7. Entries are joined with three no-break
                        // spaces after a coloured "FV" label. If first_value is null, the chain
                        // yields null for appendIfNotNull.
                        appendIfNotNull(data.first_value?.split(",")?.map {
                            if (it == firstDigit)
                                "<font color=\"#${ColorUtil.toColorHex(trueColor).substring(2)}\">$it</font>"
                            else it
                        }?.joinToString(
                            prefix = "<font color=\"#${prefixColor}\">FV</font>$NO_BREAK_SPACE$NO_BREAK_SPACE$NO_BREAK_SPACE$NO_BREAK_SPACE",
                            separator = "$NO_BREAK_SPACE$NO_BREAK_SPACE$NO_BREAK_SPACE"
                        ))
                        // Same as the FV block, but matches against the second digit, and the
                        // prefix begins with an ideographic space to separate SV from FV.
                        appendIfNotNull(data.second_value?.split(",")?.map {
                            if (it == secondDigit)
                                "<font color=\"#${ColorUtil.toColorHex(trueColor).substring(2)}\">$it</font>"
                            else it
                        }?.joinToString(
                            prefix = "$IDEOGRAPHIC_SPACE$NO_BREAK_SPACE$NO_BREAK_SPACE<font color=\"#${prefixColor}\">SV</font>$NO_BREAK_SPACE$NO_BREAK_SPACE$NO_BREAK_SPACE$NO_BREAK_SPACE",
                            separator = "$NO_BREAK_SPACE$NO_BREAK_SPACE$NO_BREAK_SPACE"
                        ))
                    }, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                
                is LayoutHistoryPredictionSeparatorBinding -> {
                    binding.text.text = data.title
                }
            }
        }
        
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            // Any view type other than 0 inflates the separator layout, matching the 0/1 split in
            // getItemViewType.
            val binding = when (viewType) {
                0 -> DataBindingUtil.inflate<LayoutHistoryPredictionBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_history_prediction,
                    parent, false
                )
                
                else -> DataBindingUtil.inflate<LayoutHistoryPredictionSeparatorBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_history_prediction_separator,
                    parent, false
                )
            }
            return ViewHolder(binding, viewType)
        }
    }
    
    /**
     * Returns a new Calendar ten days before the receiver and leaves the receiver unchanged.
     */
    private fun Calendar.tenDaysBefore() = Calendar.getInstance().also {
        it.time = time
        it.add(Calendar.DATE, -10)
    }
    
    /**
     * Mutates the receiver in place and returns that same instance.
     */
    private fun Calendar.previousDay() = also {
        it.add(Calendar.DATE, -1)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.leftClick { homeAsUp() }
        binding.toolbar.centerTextRes(R.string.prediction_history)
        loadAd()
        binding.swiperefresh.recyclerview.setupLinearLayout()
        binding.swiperefresh.recyclerview.adapter = adapter.withLoadState {
            arrayOf(this, BurmaFooterStateAdapter(adapter))
        }
        // The calendar is reset before adapter.refresh(), so the reloaded first page again ends at
        // yesterday.
        binding.swiperefresh.swiperefresh.setOnRefreshListener {
            refresh()
            adapter.refresh()
        }
        adapter.load { _, pageIndex, _ ->
            val start = calendar.tenDaysBefore()
            val api = ApiProvider.api
            val params = mapOf(
                "start_date" to "${start.formatYear()}-${start.formatMonth()}-${start.formatDay()}",
                "end_date" to "${calendar.formatYear()}-${calendar.formatMonth()}-${calendar.formatDay()}"
            )
            val result = api.listPredictionHistory(params, buildSignedHeaders(params))
                .awaitResponse { false }
            // A failed response throws here, before the calendar moves, so a retry requests the
            // same range again.
            val data = result.value ?: throw result.error
            // Next page continues the day before the range just loaded
            calendar.time = start.previousDay().time
            // Each day expands to one separator row plus at most two prediction rows. A null
            // lastData passes null on to loadResult.
            val list = data.lastData?.flatMap {
                val date = it.date.parseDate("yyyy-MM-dd")
                val day = Calendar.getInstance().also { day ->
                    day.time = date
                }
                listOf(
                    HistoryPredictionExpert().apply {
                        // The weekday is looked up from the DAY_OF_WEEK index; the date part is
                        // the raw string from the response.
                        title = "${it.date.nullToEmpty()} ${Weekdays.name(Weekdays.byDayOfWeek()[day.get(Calendar.DAY_OF_WEEK)])}"
                    },
                    *firstTwoWithDrawTimes(it.prediction)
                )
            }
            // The next page index is pageIndex + 1.
            loadResult(this, pageIndex + 1, list)
        }
        // Stops the swipe spinner only when a refresh load ends; other states are ignored.
        adapter.end { _, state, _, _ ->
            when (state) {
                is PageAdapter.PageLoadState.Refreshing -> binding.swiperefresh.swiperefresh.isRefreshing =
                    false
                
                else -> {}
            }
        }
    }
    
    /**
     * Keeps only the first two predictions and overwrites their date with fixed time labels, which
     * labelTime then shows. The passed objects are modified, extra entries are dropped, and an
     * empty list gives an empty array.
     */
    private fun firstTwoWithDrawTimes(list: List<HistoryPredictionExpert>): Array<HistoryPredictionExpert> {
        val first = list.getOrNull(0)
        first?.date = "12:01 PM"
        val second = list.getOrNull(1)
        second?.date = "04:30 PM"
        return listOfNotNull(first, second).toTypedArray()
    }
    
    private suspend fun loadBanner() {
        val placementId = "11195"
        // Returns without initializing the SDK when the advert store rules out this placement.
        if (!ApiProvider.AdvertStore.shouldShowAdvert(placementId)) return
        val initialized = suspendCoroutine<Boolean> { cont ->
            OmAds.init(
                InitConfiguration.Builder()
                    .appKey("YOUR_OMADS_APP_KEY")
                    .preloadAdTypes(
                        OmAds.AD_TYPE.INTERSTITIAL,
                        OmAds.AD_TYPE.REWARDED_VIDEO
                    )
                    .useCacheAdTypes(
                        OmAds.CACHE_TYPE.BANNER
                    )
                    .build(), OmInitCallback(cont)
            )
        }
        // If the init callback resumed with false, no banner is created.
        if (!initialized) return
        // Suspends until BannerLoadListener resumes with a view or with null.
        suspendCancellableCoroutine<View?> { cont ->
            val isResumed = Ref.BooleanRef()
            // The listener is built before the banner exists, so it and the destroyer share this
            // reference, which is filled in afterwards.
            val bannerRef = Ref.ObjectRef<BannerAd>()
            val banner = BannerAd(
                placementId,
                BannerLoadListener(isResumed, cont, bannerRef)
            )
            bannerRef.element = banner
            banner.setAdSize(AdSize.SMART)
            bannerRef.element?.loadAd()
            // If the coroutine is cancelled, for example when the lifecycle scope ends,
            // BannerDestroyer receives the shared reference.
            cont.invokeOnCancellation(BannerDestroyer(bannerRef))
        }.let {
            // A null view returns from loadBanner without attaching anything.
            binding.advert.attachAd(it ?: return)
        }
    }
    
    private fun loadAd() {
        // Uses lifecycleScope, so the suspended ad work is cancelled along with the activity.
        lifecycleScope.launch {
            loadBanner()
        }
    }
    
    private fun refresh() {
        with(calendar) {
            // Puts the calendar back to yesterday, the same starting point as the lazy
            // initializer.
            time = Calendar.getInstance().previousDay().time
        }
    }
    
    companion object {
        /**
         * No-break spaces are used because HTML parsing collapses ordinary repeated spaces, which
         * would lose the gaps in the FV/SV line.
         */
        private const val NO_BREAK_SPACE = "\u00a0"
        private const val IDEOGRAPHIC_SPACE = "\u3000"
    }
}
