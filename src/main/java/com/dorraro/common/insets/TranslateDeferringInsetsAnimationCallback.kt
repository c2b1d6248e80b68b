package com.dorraro.common.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Translates [view] by the deferred insets (e.g. the IME) beyond the persistent ones while the
 * inset animation runs, and resets the translation when it ends.
 */
class TranslateDeferringInsetsAnimationCallback(
    private val view: View,
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int,
    dispatchMode: Int = DISPATCH_MODE_STOP
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

  override fun onProgress(
    insets: WindowInsetsCompat,
    runningAnims: List<WindowInsetsAnimationCompat>
  ): WindowInsetsCompat {
    val typesInset = insets.getInsets(deferredInsetTypes)
    val otherInset = insets.getInsets(persistentInsetTypes)
    val diff = Insets.max(Insets.subtract(typesInset, otherInset), Insets.NONE)
    view.translationX = (diff.left - diff.right).toFloat()
    view.translationY = (diff.top - diff.bottom).toFloat()
    return insets
  }

  override fun onEnd(animation: WindowInsetsAnimationCompat) {
    view.translationX = 0f
    view.translationY = 0f
  }
}
