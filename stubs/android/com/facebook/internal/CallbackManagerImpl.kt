// Stand-in for the Facebook SDK's CallbackManagerImpl: a = per-manager callbacks, b = static callbacks, c = their lock.
package com.facebook.internal

import android.content.Intent
import u0.f_2

class CallbackManagerImpl : f_2 {
    fun interface Callback {
        fun onActivityResult(resultCode: Int, data: Intent?): Boolean
    }

    @JvmField
    val a = HashMap<Int, Callback>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = a[requestCode] ?: synchronized(c) { b[requestCode] } ?: return false
        return callback.onActivityResult(resultCode, data)
    }

    companion object {
        @JvmField
        val b = HashMap<Int, Callback>()

        @JvmField
        val c = Any()
    }
}
