/*
 * Starts an activity for any received broadcast that has a non-empty action, copying its action
 * and extras; the new-task flag is required when starting from a receiver context.
 */
package com.pridarex.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class TransactionBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (!intent.action.isNullOrEmpty()) {
            val activityIntent = Intent(intent.action).apply {
                putExtras(intent)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(activityIntent)
        }
    }
}
