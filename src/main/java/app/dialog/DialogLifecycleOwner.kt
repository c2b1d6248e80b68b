/*
 * Reports the lifecycle of the bottom sheet dialog's activity, not one belonging to the dialog.
 */
package app.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dorraro.common.dialog.BottomSheetBindingDialog

class DialogLifecycleOwner(
    private val dialog: BottomSheetBindingDialog<*>,
) : LifecycleOwner {

    override fun getLifecycle(): Lifecycle = dialog.activity.lifecycle
}
