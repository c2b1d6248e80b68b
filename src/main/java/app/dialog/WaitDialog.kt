/*
 * A binding dialog whose content is the loading layout, created for an activity.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity
import com.pridarex.R
import com.pridarex.databinding.LoadingLayoutBinding

class WaitDialog(activity: AppCompatActivity) : BindingDialog<LoadingLayoutBinding>(activity) {
    override fun getLayoutId(): Int = R.layout.loading_layout
}
