package adview

import android.view.View
import android.view.ViewGroup
import ui.attachAd

object AdViewUtil {
    fun attach(container: ViewGroup, view: View) = container.attachAd(view)
}
