// Stand-in for the Facebook SDK's FacebookActivity: no Facebook app or web dialog here, so it finishes at once with
// RESULT_OK, a fresh access token ("fb-" + UUID) and this install's user id.
package com.facebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.util.UUID

class FacebookActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("com.facebook.stub", MODE_PRIVATE)
        val userId = prefs.getString(EXTRA_USER_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(EXTRA_USER_ID, it).apply() }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_ACCESS_TOKEN, "fb-" + UUID.randomUUID()).putExtra(EXTRA_USER_ID, userId))
        finish()
    }

    companion object {
        const val EXTRA_ACCESS_TOKEN = "access_token"
        const val EXTRA_USER_ID = "user_id"
    }
}
