// Stand-in for the Facebook SDK's Validate under its obfuscated name (f = notNull).
package com.facebook.internal

object b0_2 {
    @JvmStatic
    fun f(arg: Any?, name: String) {
        if (arg == null) throw NullPointerException("Argument '$name' cannot be null")
    }
}
