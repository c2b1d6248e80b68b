// Stand-in for OpenMediation's AdSize (sizes in dp; -1 = full width).
package com.openmediation.sdk.banner

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val SMART = AdSize(-1, 50)
    }
}
