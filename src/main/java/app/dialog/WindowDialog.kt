package app.dialog

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.plus

open class WindowDialog(
    val activity: AppCompatActivity,
    @StyleRes themeResId: Int,
) : Dialog(activity, themeResId) {

    // Scope bound to the activity's lifecycle; its jobs are cancelled when the dialog is dismissed,
    // and it stays usable when the dialog is shown again
    protected val scope: CoroutineScope by lazy { activity.lifecycleScope + SupervisorJob(activity.lifecycleScope.coroutineContext[Job]) }
    
    protected val insetsController by lazy { WindowCompat.getInsetsController(window!!, window!!.decorView) }
    
    override fun dismiss() {
        super.dismiss()

        // The scope is lazy, so if nothing launched in it, this first access creates it with
        // nothing to cancel.
        scope.coroutineContext.cancelChildren()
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
