/*
 * Supplies two ViewPager2 pages: position 0 is History2DFragment and position 1 is
 * History3DFragment. Each fragment is created lazily once and returned again on later requests.
 */
package com.pridarex.adapter.viewpager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pridarex.fragment.history.History2DFragment
import com.pridarex.fragment.history.History3DFragment

class HistoryAdapter(act: AppCompatActivity) : FragmentStateAdapter(act) {

    private val history2DFragment by lazy { History2DFragment() }
    private val history3DFragment by lazy { History3DFragment() }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> history2DFragment
            1 -> history3DFragment
            else -> {
                // Only positions 0 and 1 exist, matching getItemCount; any other position throws.
                throw NullPointerException()
            }
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
