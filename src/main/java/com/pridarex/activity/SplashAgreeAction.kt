/*
 * Handles agreement in AgreeDialog: it stores a non-empty KEY_ARGUMENT so later launches skip the
 * dialog, dismisses the dialog, then calls onAgree with true.
 */
package com.pridarex.activity

import android.content.SharedPreferences
import dialog.AgreeDialog

class SplashAgreeAction(private val preferences: SharedPreferences, private val onAgree: (Boolean) -> Unit) : (AgreeDialog) -> Unit{
    override fun invoke(dialog: AgreeDialog) {
        preferences.edit().putString("KEY_ARGUMENT", "KEY_ARGUMENT").apply()
        dialog.dismiss()
        onAgree.invoke(true)
    }
}
