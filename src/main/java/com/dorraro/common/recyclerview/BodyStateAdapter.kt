/*
 * Page state adapter for the list body, shown only on initial load failure or empty results.
 */
package com.dorraro.common.recyclerview

abstract class BodyStateAdapter : PageStateAdapter<ViewHolder>() {

    override fun isSubscribe(state: PageAdapter.PageLoadState): Boolean {
        return state is PageAdapter.PageLoadState.InitialError || state is PageAdapter.PageLoadState.Empty
    }
}
