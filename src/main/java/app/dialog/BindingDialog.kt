/*
 * Base for dialogs whose content is a data binding; the binding is inflated lazily from
 * getLayoutId, and onCreate installs its root.
 */
package app.dialog

import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.dorraro.common.R

abstract class BindingDialog<T : ViewDataBinding>(
    activity: AppCompatActivity,
    @StyleRes themeResId: Int = R.style.ActionSheetDialogStyle,
) : WindowDialog(activity, themeResId) {

    /**
     * The inflater returns a plain ViewDataBinding, so the layout from getLayoutId must generate
     * binding class T.
     */
    val binding: T by lazy { BindingInflater(this, activity).invoke() as T }

    abstract fun getLayoutId(): Int

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
    }
}
