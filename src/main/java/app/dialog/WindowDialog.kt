package app.dialog

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import coroutine.CoroutineLauncher
import coroutine.CoroutineScopeLike
import job.JobFactory

open class WindowDialog(
    val activity: AppCompatActivity,
    @StyleRes themeResId: Int,
) : Dialog(activity, themeResId) {

    // Scope bound to the activity's lifecycle, cancelled when the dialog is dismissed
    protected val scope: CoroutineScopeLike by lazy { CoroutineLauncher.plus(activity.lifecycleScope, JobFactory.create(null, 1)) }
    
    protected val insetsController by lazy { WindowCompat.getInsetsController(window!!, window!!.decorView) }
    
    override fun dismiss() {
        super.dismiss()

        // The scope is lazy, so if nothing launched in it, this first access creates it only to
        // cancel it.
        CoroutineLauncher.cancel(scope, null, 1)
    }

    /**
     * Final so subclasses cannot skip the sizing applied each time a view is set as content.
     */
    final override fun setContentView(view: View) {
        super.setContentView(view)
        val params = window!!.attributes
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Width fills the screen and height wraps the content; this call applies the edited
        // attributes to the window.
        onWindowAttributesChanged(params)
    }
}
