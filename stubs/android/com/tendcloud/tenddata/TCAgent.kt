// Stand-in for TalkingData's TCAgent: nothing is sent; every call is recorded in memory (events, readable by tests) and
// logged when LOG_ON is set.
package com.tendcloud.tenddata

import android.content.Context
import android.util.Log
import java.util.Collections

object TCAgent {
    @JvmField
    var LOG_ON = false

    // Recorded calls, e.g. "init", "event:Start_Button", "pageStart:<page>", "pageEnd:<page>".
    @JvmField
    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private fun record(entry: String) {
        events.add(entry)
        if (LOG_ON) Log.d("TCAgent", entry)
    }

    @JvmStatic
    fun init(context: Context) = record("init")

    @JvmStatic
    fun setReportUncaughtExceptions(enabled: Boolean) = record("reportUncaughtExceptions:$enabled")

    @JvmStatic
    fun onEvent(context: Context, eventId: String) = record("event:$eventId")

    @JvmStatic
    fun onPageStart(context: Context, pageName: String) = record("pageStart:$pageName")

    @JvmStatic
    fun onPageEnd(context: Context, pageName: String) = record("pageEnd:$pageName")
}
