package cache

import app.request.ApiProvider

object ACache {
    object Ads {
        fun isEnabled(advertId: String) = ApiProvider.AdvertStore.shouldShowAdvert(advertId)
    }
}
