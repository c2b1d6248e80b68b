// Stand-in name: l1.a_2 is the Facebook SDK's CrashShieldHandler (b isObjectCrashing, a handleThrowable); see crashguard.CrashGuard.
package l1

import crashguard.CrashGuard

object a_2 {
    @JvmStatic
    fun b(o: Any): Boolean = CrashGuard.isCrashing(o)

    @JvmStatic
    fun a(e: Throwable, o: Any) = CrashGuard.handleThrowable(e, o)
}
