package android.support.v4.media

import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The app's weekdays under their R8 name: a() is indexed by Calendar.DAY_OF_WEEK (1..7, 0 unused),
 * e() gives the day's name.
 */
object g {
    @JvmStatic
    fun a(): IntArray = IntArray(8) { it }

    @JvmStatic
    fun e(day: Int): String = DateFormatSymbols.getInstance(Locale.US).weekdays[day]
}
