/*
 * Inflates a BindingDialog's layout with the dialog's own inflater, with no parent and no attach,
 * and makes the activity the binding's lifecycle owner.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class BindingInflater(
    private val dialog: BindingDialog<*>,
    private val activity: AppCompatActivity,
) : () -> ViewDataBinding {

    override fun invoke(): ViewDataBinding {
        val layoutInflater = dialog.layoutInflater
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, dialog.getLayoutId(), null, false)
        val owner = ActivityLifecycleOwner(activity)
        // LiveData bound in the layout follows the activity's lifecycle, so it stays observed
        // after the dialog is dismissed.
        binding.lifecycleOwner = owner
        return binding
    }
}
