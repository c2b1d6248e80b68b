// Stand-in for the Facebook SDK's Validate.
package com.facebook.internal

object Validate {
    @JvmStatic
    fun notNull(arg: Any?, name: String) {
        if (arg == null) throw NullPointerException("Argument '$name' cannot be null")
    }
}
