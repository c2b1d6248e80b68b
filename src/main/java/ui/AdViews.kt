/*
 * Moves the view out of its current parent if it has one, empties this container, adds the view,
 * and makes the container visible. The view is detached first because addView rejects a child that
 * still has a parent.
 */
package ui

import android.view.View
import android.view.ViewGroup

fun ViewGroup.attachAd(view: View) {
    (view.parent as? ViewGroup)?.removeView(view)
    removeAllViews()
    addView(view)
    visibility = View.VISIBLE
}
