// Stand-ins for the Facebook SDK's InternalAppEventsLogger and AppEventsLoggerImpl: events are only logged here,
// nothing is sent.
package com.facebook.appevents

import android.os.Bundle
import android.util.Log

class InternalAppEventsLogger(applicationId: String) {
    val loggerImpl = AppEventsLoggerImpl(applicationId)
}

class AppEventsLoggerImpl(private val applicationId: String) {
    fun logEventImplicitly(eventName: String, valueToSum: Double?, parameters: Bundle?) {
        Log.d("AppEvents", "$applicationId $eventName value=$valueToSum params=$parameters")
    }
}
