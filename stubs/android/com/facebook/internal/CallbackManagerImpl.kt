// Stand-in for the Facebook SDK's CallbackManagerImpl: per-manager callbacks and static callbacks by request code.
package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager

class CallbackManagerImpl : CallbackManager {
    fun interface Callback {
        fun onActivityResult(resultCode: Int, data: Intent?): Boolean
    }

    // Request codes start at the SDK's default offset 0xface.
    enum class RequestCodeOffset {
        Login;

        fun toRequestCode(): Int = 0xface + ordinal
    }

    @JvmField
    val callbacks = HashMap<Int, Callback>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callbacks[requestCode] ?: synchronized(Companion) { staticCallbacks[requestCode] } ?: return false
        return callback.onActivityResult(resultCode, data)
    }

    companion object {
        @JvmField
        val staticCallbacks = HashMap<Int, Callback>()
    }
}
