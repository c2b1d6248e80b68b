// Stand-in name: the Facebook SDK's LoginBehavior.toString(), enum-unboxed (1..6) and R8-moved into this package.
package androidx.appcompat.graphics.drawable

object a_2 {
    @JvmStatic
    fun j(loginBehavior: Int): String =
        arrayOf("NATIVE_WITH_FALLBACK", "NATIVE_ONLY", "KATANA_ONLY", "WEB_ONLY", "DIALOG_ONLY", "DEVICE_AUTH")[loginBehavior - 1]
}
