/*
 * Destroys the banner in the shared reference, if one is set; the cause is ignored.
 */
package ad

import com.openmediation.sdk.banner.BannerAd
import kotlin.jvm.internal.Ref

class BannerDestroyer(private val banner: Ref.ObjectRef<out BannerAd?>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        banner.element?.destroy()
    }
}
