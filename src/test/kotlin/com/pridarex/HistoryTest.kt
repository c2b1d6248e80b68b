/*
 * Tests the 2D and 3D draw history and the prediction history against the backend, building every
 * expected date from today with day and label. The 2D and 3D lists live in fragments found by the
 * tags f0 and f1. Their loaded items are read from the PagingDataAdapter at the front of each
 * RecyclerView's ConcatAdapter, while prediction history uses the app's own PageAdapter. More
 * pages are pulled by scrolling to the last row until enough items arrive. A refresh is triggered
 * by calling the SwipeRefreshLayout listener through reflection. One test drives PageAdapter alone
 * to show that rows bound together near the end start only one load.
 */
package com.pridarex

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorraro.common.recyclerview.PageAdapter
import com.pridarex.activity.history.History23DActivity
import com.pridarex.activity.history.PredictionHistoryActivity
import com.pridarex.fragment.history.History2DFragment
import com.pridarex.network.entity.History2D
import com.pridarex.network.entity.History3D
import com.pridarex.network.entity.HistoryPredictionExpert
import kotlinx.coroutines.job
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** 2D/3D history, prediction history (the server dates its draws back from the day it starts). */
class HistoryTest : AppTestBase() {

    /**
     * Returns today minus [ago] days in ISO form, the same form the items' date fields use.
     */
    private fun day(ago: Long) = LocalDate.now().minusDays(ago).toString()
    /**
     * Returns the date followed by its English weekday name, the form used in the row headers.
     */
    private fun label(ago: Long) = LocalDate.now().minusDays(ago).let { "$it ${it.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US)}" }

    /** What a pull-down gesture does: the spinner shows and the screen's refresh listener runs. */
    private fun pull(swipe: SwipeRefreshLayout) {
        // The spinner is set first so it shows. Setting isRefreshing does not notify the listener,
        // so the listener is called directly.
        swipe.isRefreshing = true
        // mListener is a private field of SwipeRefreshLayout, so reading it depends on the
        // library's internal field name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun page(a: History23DActivity, position: Int): RecyclerView {
        // Tab fragments may not exist yet, so this waits until the one for [position] has a view.
        waitFor { a.supportFragmentManager.findFragmentByTag("f$position")?.view != null }
        return a.supportFragmentManager.findFragmentByTag("f$position")!!.requireView().findViewById(R.id.recyclerview)
    }

    /**
     * The paging adapter is the first in the ConcatAdapter. Its snapshot lists only the items
     * loaded so far, without placeholders.
     */
    private fun paged(rv: RecyclerView) = ((rv.adapter as ConcatAdapter).adapters[0] as PagingDataAdapter<*, *>).snapshot().items

    /** Scrolls [rv] to its end until [done] holds. */
    private fun scrollUntil(rv: RecyclerView, done: () -> Boolean) = waitFor(30_000) {
        // Scrolling to the last row on each round makes paging request the next window.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        done()
    }

    @Test
    fun history2D3DShowsTabsDaysFromYesterdayAndBanner() {
        val a = Robolectric.buildActivity(History23DActivity::class.java).setup().get()
        val tabs = a.binding.tablayout
        // The tabs are 2D and then 3D, in that order.
        assertEquals(listOf("2D", "3D"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val rv2d = page(a, 0)
        waitFor { rv2d.childCount > 0 }
        // yesterday's 12:01 draw (set, value, 2D) first, then the 16:30 draw
        assertEquals(listOf(label(1), "1,456.63", "49,137.52", "37", "1,451.08", "46,587.19", "87"), visibleTexts(rv2d.getChildAt(0)))
        tabs.getTabAt(1)!!.select()
        val rv3d = page(a, 1)
        waitFor { rv3d.childCount > 0 }
        assertEquals(listOf(day(1), "752"), visibleTexts(rv3d.getChildAt(0)))
        // The banner is filled asynchronously, so the test waits for it.
        waitFor { a.binding.advert.childCount > 0 }
    }

    @Test
    fun history2DPagesTenDayWindowsToTheLastDrawAndRefreshStartsAtYesterdayAgain() {
        val a = Robolectric.buildActivity(History23DActivity::class.java).setup().get()
        val rv = page(a, 0)
        val dates = { paged(rv).map { (it as History2D).date } }
        waitFor { dates().isNotEmpty() }
        // The first load covers 11 days, from yesterday back to 11 days ago.
        assertEquals((1L..11).map(::day), dates())
        // Windows keep loading until at least 60 days are present. settle lets any load in flight
        // finish, and the list ends at exactly 60 days, the last draw.
        scrollUntil(rv) { dates().size >= 60 }
        settle()
        assertEquals((1L..60).map(::day), dates())

        val swipe = a.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        pull(swipe)
        // After the refresh, the list restarts with fewer than the 60 days scrolled before, and
        // the spinner is cleared.
        waitFor { dates().size in 1..59 && !swipe.isRefreshing }
        // Whatever the count, the dates run without gaps from yesterday.
        assertEquals((1L..dates().size).map(::day), dates())
    }

    @Test
    fun history2DViewRecreatedDropsTheOldViewsBindingAndCollector() {
        val a = Robolectric.buildActivity(History23DActivity::class.java).setup().get()
        page(a, 0)
        val fragment = a.supportFragmentManager.findFragmentByTag("f0") as History2DFragment
        waitFor { paged(fragment.binding.recyclerview).isNotEmpty() }
        val oldBinding = fragment.binding
        // Detaching and then attaching destroys the fragment's view and creates a new one while
        // keeping the same fragment instance.
        a.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        a.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // The old binding's lifecycle owner belonged to the old view, which is now destroyed.
        assertEquals(Lifecycle.State.DESTROYED, oldBinding.lifecycleOwner!!.lifecycle.currentState)
        // the pages are collected for the new view only
        assertTrue(fragment.lifecycleScope.coroutineContext.job.children.none { it.isActive })
        waitFor { paged(fragment.binding.recyclerview).isNotEmpty() }
        // The new view loads again from yesterday.
        assertEquals(day(1), (paged(fragment.binding.recyclerview)[0] as History2D).date)
    }

    @Test
    fun pageAdapterLoadsTheNextPageOnceWhenRowsNearTheEndBindTogether() {
        // Records the page numbers requested, in order.
        val pages = mutableListOf<Int>()
        val events = mutableListOf<String>()
        val adapter = object : PageAdapter<String, RecyclerView.ViewHolder>() {
            // No view is ever created, because rows are bound directly with a bare holder.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = error("not shown")
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: String?) {}
        }
        adapter.addLoadEventListener(object : PageAdapter.LoadEventListener {
            override fun beforeLoad(state: PageAdapter.PageLoadState) { events += "before" }
            override fun afterEvent(state: PageAdapter.PageLoadState) { events += "after" }
        })
        // The loader records the page it was asked for, suspends, and then returns three items
        // with the next page number.
        adapter.load { _, page, _ ->
            pages += page
            yield() // as a server call, the load suspends
            loadResult(this, page + 1, listOf("a", "b", "c"))
        }
        // Lets the first load, page 0, complete with three items.
        settle(200)
        val row = object : RecyclerView.ViewHolder(View(RuntimeEnvironment.getApplication())) {}
        // Positions 1 and 2 both sit near the end of three items. They are bound back to back
        // while the second load is suspended, and together they must start only one load.
        adapter.onBindViewHolder(row, 1)
        adapter.onBindViewHolder(row, 2)
        settle(200)
        // There are two loads in all, pages 0 and 1. Each is wrapped once by before and after, and
        // together they give 6 items.
        assertEquals(listOf(0, 1), pages)
        assertEquals(listOf("before", "after", "before", "after"), events)
        assertEquals(6, adapter.itemCount)
    }

    @Test
    fun history3DPagesHundredEightyDayWindows() {
        val a = Robolectric.buildActivity(History23DActivity::class.java).setup().get()
        // The 3D tab is selected so that its fragment, f1, gets a view.
        a.binding.tablayout.getTabAt(1)!!.select()
        val rv = page(a, 1)
        val draws = { paged(rv).map { (it as History3D).date } }
        waitFor { draws().isNotEmpty() }
        // 3D draws are 15 days apart. The first window gives 13 draws: 1, 16, 31 and so on up to
        // 181 days ago.
        assertEquals((1L..181 step 15).map(::day), draws())
        scrollUntil(rv) { draws().size > 13 }
        settle()
        // The next window extends the draws to 346 days ago, 24 in all.
        assertEquals((1L..346 step 15).map(::day), draws())
    }

    @Test
    fun predictionHistoryShowsDaySeparatorsThenTheTwoDrawsAndBanner() {
        val a = Robolectric.buildActivity(PredictionHistoryActivity::class.java).setup().get()
        val rv = a.binding.swiperefresh.recyclerview
        // More than 3 children means the first day's separator and both of its draws are laid out.
        waitFor { rv.childCount > 3 }
        // Non-breaking and ideographic spaces in the texts become plain spaces so they compare
        // equal to the literals below.
        val texts = visibleTexts(rv).map { it.replace(Regex("[\u00a0\u3000]+"), " ") }
        assertEquals(listOf(
            label(1),
            "12:01 PM", "37", "Even", "67-99", "FV 0 1 4 SV 2 3 8",
            "04:30 PM", "87", "Odd", "00-33", "FV 0 3 6 SV 2 3 8",
            label(2)), texts.take(12))
        waitFor { a.binding.advert.childCount > 0 }
    }

    @Test
    fun predictionRowsColourHitsAsTheServerScoredThem() {
        val a = Robolectric.buildActivity(PredictionHistoryActivity::class.java).setup().get()
        val rv = a.binding.swiperefresh.recyclerview
        @Suppress("UNCHECKED_CAST")
        val adapter = (rv.adapter as ConcatAdapter).adapters[0] as PageAdapter<HistoryPredictionExpert, *>
        // Waits for 33 items before the layout. The final check needs rows both with and without
        // each kind of hit among the laid-out rows.
        waitFor { adapter.itemCount >= 33 }
        // An exact layout 20,000 pixels tall lays out many rows at once without scrolling, so each
        // row's views can be inspected.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20_000)
        val seen = mutableSetOf<String>()
        for (i in 0 until rv.childCount) {
            val row = rv.getChildAt(i)
            // Separator rows have no fv_sv view and are skipped.
            val fvSv = row.findViewById<TextView>(R.id.fv_sv) ?: continue
            // The row's item is found by its adapter position, so colours are compared with the
            // data that row shows.
            val item = adapter.getItem(rv.getChildAdapterPosition(row))!!
            val oddEvenHit = item.odd_even_result == 1
            val waveHit = item.wave_band_result == 1
            // Counts the hits on the two values, with a missing result taken as 0, so results of 1
            // and null give 1.
            val valueHits = (item.first_value_result ?: 0) + (item.second_value_result ?: 0)
            // On a hit, the odd/even and wave band texts use the screen's true colour, otherwise
            // its error colour. result_1 to result_3 are selected on the matching hits.
            assertEquals(if (oddEvenHit) a.trueColor else a.errorColor, row.findViewById<TextView>(R.id.odd_even).currentTextColor)
            assertEquals(if (waveHit) a.trueColor else a.errorColor, row.findViewById<TextView>(R.id.waven_band).currentTextColor)
            assertEquals(oddEvenHit, row.findViewById<View>(R.id.result_1).isSelected)
            assertEquals(waveHit, row.findViewById<View>(R.id.result_2).isSelected)
            assertEquals(valueHits > 0, row.findViewById<View>(R.id.result_3).isSelected)
            val text = fvSv.text as Spanned
            // Only spans in the true colour mark hits, and their count equals the value hits.
            val hits = text.getSpans(0, text.length, ForegroundColorSpan::class.java).filter { it.foregroundColor == a.trueColor }
            assertEquals(valueHits, hits.size)
            // Each hit span covers a single digit. Before SV it is the first character of number,
            // and after SV the second.
            hits.forEach { assertEquals(item.number!![if (text.getSpanStart(it) < text.indexOf("SV")) 0 else 1].toString(), text.substring(text.getSpanStart(it), text.getSpanEnd(it))) }
            seen += listOf("oe$oddEvenHit", "wb$waveHit", "v${valueHits > 0}")
        }
        // All six outcomes must appear among the rows, so the data covers hits and misses of every
        // kind.
        assertEquals(setOf("oetrue", "oefalse", "wbtrue", "wbfalse", "vtrue", "vfalse"), seen)
    }

    @Test
    fun predictionHistoryPagesOlderDaysWhenScrolledAndRefreshStartsAtYesterdayAgain() {
        val a = Robolectric.buildActivity(PredictionHistoryActivity::class.java).setup().get()
        val rv = a.binding.swiperefresh.recyclerview
        @Suppress("UNCHECKED_CAST")
        val adapter = (rv.adapter as ConcatAdapter).adapters[0] as PageAdapter<HistoryPredictionExpert, *>
        // Returns every loaded item, separators included.
        val items = { (0 until adapter.itemCount).map { adapter.getItem(it)!! } }
        waitFor { adapter.itemCount > 0 }
        // 180 items make 60 days, each with one separator and two draws.
        scrollUntil(rv) { adapter.itemCount >= 180 }
        settle()
        // Separators carry a title, 60 days from yesterday. Draw rows have no title and carry
        // their time in date.
        assertEquals((1L..60).map(::label), items().mapNotNull { it.title })
        assertEquals(List(60) { listOf("12:01 PM", "04:30 PM") }.flatten(), items().filter { it.title == null }.map { it.date })

        val swipe = a.binding.swiperefresh.swiperefresh
        pull(swipe)
        // A refresh restarts loading from the first page, so the count falls under 180 and the
        // titles again run from yesterday without gaps.
        waitFor { adapter.itemCount < 180 && !swipe.isRefreshing }
        val titles = items().mapNotNull { it.title }
        assertTrue(titles.isNotEmpty())
        assertEquals((1L..titles.size).map(::label), titles)
    }
}
