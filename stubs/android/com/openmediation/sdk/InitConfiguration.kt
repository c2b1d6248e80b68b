// Stand-in for OpenMediation's InitConfiguration and its Builder.
package com.openmediation.sdk

class InitConfiguration private constructor(
    val appKey: String?,
    val preloadAdTypes: List<OmAds.AD_TYPE>,
    val cacheAdTypes: List<OmAds.CACHE_TYPE>
) {
    class Builder {
        private var appKey: String? = null
        private var preload = listOf<OmAds.AD_TYPE>()
        private var cache = listOf<OmAds.CACHE_TYPE>()

        fun appKey(appKey: String) = apply { this.appKey = appKey }

        fun preloadAdTypes(vararg types: OmAds.AD_TYPE) = apply { preload = types.toList() }

        fun useCacheAdTypes(vararg types: OmAds.CACHE_TYPE) = apply { cache = types.toList() }

        fun build() = InitConfiguration(appKey, preload, cache)
    }
}
