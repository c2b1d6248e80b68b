package widget

import android.view.View
import android.view.ViewGroup
import ui.attachAd

object AdViewUtil {
    fun showAdView(container: ViewGroup, view: View) = container.attachAd(view)
}
