/*
 * Checks that the deprecated-event filter removes, in place, only events the fetched app settings
 * flag with is_deprecated_event, and only while it is enabled. One list is filtered twice, first
 * disabled and then enabled, and "kept" survives because a deprecated parameter alone does not
 * drop its event.
 */
package com.mibera.sdk

import app.events.DeprecatedEventFilter
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** DeprecatedEventFilter drops the events that the fetched app settings mark deprecated. */
@RunWith(RobolectricTestRunner::class)
class DeprecatedEventFilterTest {

    @Test
    fun dropsOnlyEventsMarkedDeprecated() {
        val settings = "{\"old\":{\"is_deprecated_event\":true},\"kept\":{\"deprecated_param\":[\"p\"]}}"
        FetchedAppSettingsManager.putAppSettings(FacebookSdk.getApplicationId(), FetchedAppSettings(settings))
        // loadConfig reads the settings stored just above, so it must come after putAppSettings.
        DeprecatedEventFilter.loadConfig()
        val events = mutableListOf(AppEvent("old"), AppEvent("kept"))

        DeprecatedEventFilter.enabled = false
        DeprecatedEventFilter.filterDeprecatedEvents(events)
        assertEquals(listOf("old", "kept"), events.map { it.name })

        DeprecatedEventFilter.enabled = true
        DeprecatedEventFilter.filterDeprecatedEvents(events)
        assertEquals(listOf("kept"), events.map { it.name })
    }
}
