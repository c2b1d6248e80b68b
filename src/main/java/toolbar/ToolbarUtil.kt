package toolbar

import com.pridarex.databinding.LayoutToolbarBinding
import ext.leftClick

object ToolbarUtil {
    fun setHomeAction(toolbar: LayoutToolbarBinding, action: () -> Unit) = toolbar.leftClick(action)
}
