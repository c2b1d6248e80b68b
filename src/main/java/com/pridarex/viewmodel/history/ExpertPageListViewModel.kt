/*
 * Pages backward through time using date windows instead of page numbers. Each request covers the
 * window from the end date plus timeSkip days up to the end date. After a successful unwrap, the
 * end date moves to the day before the window start, so windows never overlap. refresh resets the
 * end date to yesterday, and subclasses supply the network call.
 */
package com.pridarex.viewmodel.history

import app.extensions.formatDay
import app.extensions.formatMonth
import app.extensions.formatYear
import app.network.rx.ApiResult
import app.network.rx.unwrap
import com.pridarex.network.entity.ExpertPageEntity
import com.dorraro.common.viewmodel.PageListViewModel
import java.util.Calendar

abstract class ExpertPageListViewModel<T : Any> : PageListViewModel<T>() {

  private val calendar: Calendar by lazy {
    Calendar.getInstance().previousDay()
  }

  /**
   * Negative day offset from the end date to the window start.
   */
  open val timeSkip = -10

  private fun Calendar.previousDay(): Calendar {
    add(Calendar.DATE, -1)
    return this
  }

  private fun Calendar.windowStart(): Calendar {
    val clone = Calendar.getInstance()
    clone.time = time
    clone.add(Calendar.DATE, timeSkip)
    return clone
  }

  // 把结束日期重置为昨天
  fun refresh() {
    calendar.time = Calendar.getInstance().previousDay().time
  }

  override suspend fun loadData(page: Int): ApiResult<ExpertPageEntity<T>> {
    // Example: end date the 20th with timeSkip -10 gives start the 10th, and the next page ends on
    // the 9th.
    val start = calendar.windowStart()
    val paramsMap = mapOf(
      "start_date" to "${start.formatYear()}-${start.formatMonth()}-${start.formatDay()}",
      "end_date" to "${calendar.formatYear()}-${calendar.formatMonth()}-${calendar.formatDay()}",
    )
    return loadData(paramsMap).also {
      val entity = it.unwrap()
      // When unwrap gives null, the calendar is left unchanged, so the next load asks for the same
      // range again.
      if (entity != null) {
        calendar.time = start.apply {
          add(Calendar.DATE, -1)
        }.time
      }
    }
  }

  abstract suspend fun loadData(paramsMap: Map<String, String>): ApiResult<ExpertPageEntity<T>>
}
