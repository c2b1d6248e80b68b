/*
 * Drops app events whose names the fetched app settings mark as deprecated. loadConfig parses the
 * restrictive data setting JSON for the app id, adds names flagged is_deprecated_event to
 * deprecatedEventNames and records other entries with their deprecated_param lists in
 * eventConfigs. filterDeprecatedEvents then removes matching events from the caller's list in
 * place, but only while enabled is true. Both methods return early when CrashShieldHandler reports
 * this object as crashing.
 */
package app.events

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {

    @JvmField
    var enabled = false
    @JvmField
    val eventConfigs = mutableListOf<DeprecatedEvent>()
    @JvmField
    val deprecatedEventNames = hashSetOf<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }

        try {
            // enabled starts false and is not set in this object, so filtering does nothing until
            // a caller switches it on.
            if (!enabled) {
                return
            }

            val iter = events.iterator()
            while (iter.hasNext()) {
                val event = iter.next()
                val eventName = event.name
                if (deprecatedEventNames.contains(eventName)) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the list.
                    iter.remove()
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    fun loadConfig() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }

        try {
            val settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
            val eventConfigString = settings?.restrictiveDataSetting
            if (eventConfigString != null && eventConfigString.isNotEmpty()) {
                val rawEventConfigs = JSONObject(eventConfigString)
                // eventConfigs is rebuilt on each load, but deprecatedEventNames is never cleared,
                // so a name once deprecated stays filtered.
                eventConfigs.clear()
                for (key in rawEventConfigs.keys()) {
                    val rawEventConfig = rawEventConfigs.getJSONObject(key) ?: continue

                    if (rawEventConfig.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(key)
                    } else {
                        val rawParams = rawEventConfig.optJSONArray("deprecated_param")
                        // Starts with an empty param list so an entry without deprecated_param is
                        // still recorded.
                        val eventConfig = DeprecatedEvent(eventName = key, deprecateParams = mutableListOf())
                        if (rawParams != null) {
                            eventConfig.deprecateParams = Utility.convertJSONArrayToList(rawParams)
                        }

                        eventConfigs.add(eventConfig)
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    class DeprecatedEvent (
        var eventName: String,
        var deprecateParams: List<String>
    )
}
