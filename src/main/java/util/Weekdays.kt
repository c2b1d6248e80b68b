package util

import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The app's weekdays: byDayOfWeek() is indexed by Calendar.DAY_OF_WEEK (1..7, 0 unused),
 * name() gives the day's name.
 */
object Weekdays {
    @JvmStatic
    fun byDayOfWeek(): IntArray = IntArray(8) { it }

    @JvmStatic
    fun name(day: Int): String = DateFormatSymbols.getInstance(Locale.US).weekdays[day]
}
