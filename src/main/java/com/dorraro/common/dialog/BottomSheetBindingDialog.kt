/*
 * A bottom sheet dialog base that inflates the data-binding layout named by outerLayout and hands
 * the binding to initBind. It then sets the binding's root as content and sizes the window to full
 * width and height(). Coroutine work started in uiScope is tied to the activity's lifecycle scope,
 * and dismiss cancels it.
 */
package com.dorraro.common.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogLifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import com.dorraro.common.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

abstract class BottomSheetBindingDialog<T : ViewDataBinding>(
  open val activity: AppCompatActivity,
  @StyleRes themeResId: Int = R.style.BottomSheetDialogStyle
) : BottomSheetDialog(activity, themeResId) {

  val windowController: WindowInsetsControllerCompat by lazy {
    WindowCompat.getInsetsController(window!!, window!!.decorView)
  }

  /**
   * The SupervisorJob's parent is the activity scope's job, so cancelling the activity scope also
   * cancels this one. A failing child does not cancel its siblings, and cancelling uiScope leaves
   * the activity scope running.
   */
  val uiScope: CoroutineScope by lazy { activity.lifecycleScope + SupervisorJob(activity.lifecycleScope.coroutineContext[Job]) }


  @LayoutRes
  open val outerLayout: Int = -1

  open fun height(): Int = ViewGroup.LayoutParams.MATCH_PARENT

  /**
   * By default the window fills both width and height.
   */
  private fun setView(viewWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT, viewHeight: Int = height()) {
    val params: WindowManager.LayoutParams = window!!.attributes
    params.height = viewHeight
    params.width = viewWidth
    // The edited attributes are passed to onWindowAttributesChanged so that they reach the
    // dialog's window.
    onWindowAttributesChanged(params)
  }

  /**
   * Subclasses must override outerLayout with a real layout before binding is first read, because
   * the default of -1 names no layout.
   */
  val binding: T by lazy {
    DataBindingUtil.inflate<T>(
      layoutInflater,
      outerLayout,
      null,
      false
    ).apply {
      lifecycleOwner = DialogLifecycleOwner(this@BottomSheetBindingDialog)
    }
  }

  override fun dismiss() {
    super.dismiss()
    uiScope.cancel()
  }

  open fun initBind(bind: T) {

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // initBind runs before the root is attached, so a subclass can set binding variables before
    // the view is shown.
    initBind(binding)
    setContentView(binding.root)
  }

  final override fun setContentView(view: View) {
    super.setContentView(view)
    // Sizing runs after the content is set, so each setContentView(View) call re-applies full
    // width and height().
    setView()
  }
}
