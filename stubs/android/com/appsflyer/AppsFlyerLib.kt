// Stand-in for AppsFlyer's AppsFlyerLib: only the install id, made once per install and kept like the real SDK does.
package com.appsflyer

import android.content.Context
import kotlin.math.abs
import kotlin.random.Random

class AppsFlyerLib private constructor() {
    @Synchronized
    fun getAppsFlyerUID(context: Context): String {
        val prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        return prefs.getString("AF_INSTALLATION", null)
            ?: "${System.currentTimeMillis()}-${abs(Random.nextLong())}".also { prefs.edit().putString("AF_INSTALLATION", it).apply() }
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
