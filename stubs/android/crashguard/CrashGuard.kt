// Stand-in for the Facebook SDK's CrashShieldHandler: an object whose code threw is marked and skipped afterwards.
// l1.a_2 forwards to it.
package crashguard

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun isCrashing(o: Any): Boolean = crashing.contains(o)

    @JvmStatic
    fun handleThrowable(e: Throwable, o: Any) {
        crashing.add(o)
        Log.w("CrashGuard", "disabled after a crash: $o", e)
    }
}
