/*
 * Shows the about screen from the activity_about_us layout, with the binding supplied by
 * TopestActivity; the toolbar's centre title comes from the about_us string resource and its left
 * button goes back through homeAsUp.
 */
package com.pridarex.activity

import android.os.Bundle
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityAboutUsBinding
import com.dorraro.common.viewmodel.BaseViewModel
import ext.centerTextRes
import ext.leftClick

class AboutUsActivity : TopestActivity<ActivityAboutUsBinding, BaseViewModel>() {
    override val outerLayout: Int = R.layout.activity_about_us
    override fun getTAG(): String = "关于activity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.centerTextRes(R.string.about_us)
        binding.toolbar.leftClick(::homeAsUp)
    }
}
