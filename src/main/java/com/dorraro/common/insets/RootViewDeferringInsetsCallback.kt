package com.dorraro.common.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * An [WindowInsetsAnimationCompat.Callback] which:
 *
 * * Updates `view`'s padding, using [persistentInsetTypes] and [deferredInsetTypes]
 * * Defers the dispatch [WindowInsetsCompat] until the end of the animation
 */
class RootViewDeferringInsetsCallback(
    private  val tops : Array<View>? = null,
    private val persistentInsetTypes: Int = WindowInsetsCompat.Type.systemBars(),
    private val deferredInsetTypes: Int = WindowInsetsCompat.Type.ime()
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener {


  private var view: View? = null
  private var lastWindowInsets: WindowInsetsCompat? = null

  private var deferredInsets = false

  init {
    // The masks must be disjoint, or a type would be both applied and deferred.
    require(persistentInsetTypes and deferredInsetTypes == 0) {
      "persistentInsetTypes and deferredInsetTypes can not contain any " +
          "of  same WindowInsetsCompat.Type values"
    }
  }

  /**
   * Set before the animation starts, so the next inset pass leaves the deferred types out of the
   * padding.
   */
  override fun onPrepare(animation: WindowInsetsAnimationCompat) {
    // Check whether the animation includes any of the deferred inset types
    if (animation.typeMask and deferredInsetTypes != 0) {
      // If so, set the deferring flag
      this.deferredInsets = true
    }
  }

  /**
   * Insets pass through unchanged, so padding does not follow each animation frame.
   */
  override fun onProgress(
    insets: WindowInsetsCompat,
    runningAnims: List<WindowInsetsAnimationCompat>
  ): WindowInsetsCompat = insets

  override fun onEnd(animation: WindowInsetsAnimationCompat) {
    // Only an animation that covers the deferred types clears the flag. The stored insets are then
    // re-dispatched so the padding picks up the final IME size.
    if (deferredInsets && animation.typeMask and deferredInsetTypes != 0) {
      // Our animation has finished, reset the flag
      deferredInsets = false

      // Re-dispatch if needed
      lastWindowInsets?.let {
        view?.let { it1 -> ViewCompat.dispatchApplyWindowInsets(it1, it) }
      }
    }
  }


  override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    // Kept so that onEnd can re-dispatch to this view.
    view = v

    // Store the latest WindowInsetsCompat
    lastWindowInsets = windowInsets

    // Calculate which types we should include, based on whether we're currently deferring insets
    val typeMask = if (deferredInsets) {
      persistentInsetTypes
    } else {
      persistentInsetTypes or deferredInsetTypes
    }

    val typeInsets = windowInsets.getInsets(typeMask)
    // A top inset of 0 leaves the existing top padding in place instead of clearing it.
    val safeAreaInsets = typeInsets.top > 0

    // With no tops, the root takes all four sides. Otherwise each top view takes the left, top and
    // right insets, and the root takes left, right and bottom with a top of 0.
    if (tops == null) {
      v.setPadding(
          typeInsets.left,
          if (safeAreaInsets) {
            typeInsets.top
          } else {
            v.paddingTop
          },
          typeInsets.right,
          typeInsets.bottom
      )
    } else {
      tops.forEach {
        it.setPadding(
            typeInsets.left,
            if (safeAreaInsets) typeInsets.top else it.paddingTop,
            typeInsets.right,
            0
        )
      }
      v.setPadding(
          typeInsets.left,
          0,
          typeInsets.right,
          typeInsets.bottom
      )
    }


    // Always return consumed so that descendant views do not receive the insets
    return WindowInsetsCompat.CONSUMED
  }

}
