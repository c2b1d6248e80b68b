package ad

import android.view.View
import com.openmediation.sdk.banner.BannerAd
import com.openmediation.sdk.banner.BannerAdListener
import com.openmediation.sdk.utils.error.Error
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * Only the first callback resumes: the banner view on load, null on failure (the banner is then
 * destroyed). [resumed] guards against later refresh callbacks.
 */
class BannerLoadListener(
    private val resumed: Ref.BooleanRef,
    private val cont: CancellableContinuation<View?>,
    private val banner: Ref.ObjectRef<out BannerAd?>
) : BannerAdListener {
    override fun onBannerAdLoaded(placementId: String, view: View) {
        if (resumed.element) return
        resumed.element = true
        cont.resume(view)
    }

    override fun onBannerAdLoadFailed(placementId: String, error: Error) {
        if (resumed.element) return
        resumed.element = true
        banner.element?.destroy()
        cont.resume(null)
    }

    override fun onBannerAdClicked(placementId: String) = Unit
}
