// Stand-in for the Facebook SDK's FetchedAppSettingsManager and FetchedAppSettings:
// no settings are fetched from Facebook; they are held in memory and set by callers or tests through putAppSettings.
package com.facebook.internal

import java.util.concurrent.ConcurrentHashMap

class FetchedAppSettings(@JvmField val restrictiveDataSetting: String?)

object FetchedAppSettingsManager {
    private val settings = ConcurrentHashMap<String, FetchedAppSettings>()

    @JvmStatic
    fun queryAppSettings(applicationId: String, forceRequery: Boolean): FetchedAppSettings? = settings[applicationId]

    @JvmStatic
    fun putAppSettings(applicationId: String, appSettings: FetchedAppSettings) {
        settings[applicationId] = appSettings
    }
}
