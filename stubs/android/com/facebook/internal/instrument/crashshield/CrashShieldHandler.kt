// Stand-in for the Facebook SDK's CrashShieldHandler: an object whose code threw is marked and skipped afterwards.
package com.facebook.internal.instrument.crashshield

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = crashing.contains(o)

    @JvmStatic
    fun handleThrowable(e: Throwable, o: Any) {
        crashing.add(o)
        Log.w("CrashShieldHandler", "disabled after a crash: $o", e)
    }
}
