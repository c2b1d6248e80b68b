package util

import android.content.Context
import android.content.Intent
import ktx.createIntent

fun createIntent(context: Context, cls: Class<*>, intentSetup: Intent.() -> Unit = {}) = context.createIntent(cls, intentSetup)
