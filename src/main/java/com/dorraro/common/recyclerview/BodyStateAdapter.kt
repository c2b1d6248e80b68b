package com.dorraro.common.recyclerview

abstract class BodyStateAdapter : PageStateAdapter<ViewHolder>() {

    /**
     * The body state shows only for a failed first load or an empty list.
     */
    override fun isSubscribe(state: PageAdapter.LoadState2): Boolean {
        return state is PageAdapter.LoadState2.InitialError || state is PageAdapter.LoadState2.Empty
    }
}
