/*
 * A ConstraintLayout that takes every touch gesture for itself. onInterceptTouchEvent always
 * returns true, so children receive no touch events. The four constructors only forward to the
 * matching ConstraintLayout constructors.
 */
package com.dorraro.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class InterceptConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context){}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
