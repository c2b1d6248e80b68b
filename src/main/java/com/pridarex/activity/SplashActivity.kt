/*
 * Shows the launch screen with isHideNavigator set and checks a stored consent flag. If
 * KEY_ARGUMENT is absent or empty, an AgreeDialog asks for agreement: agreeing stores the flag and
 * runs SplashLoadTask with true, and refusing exits the app. Otherwise SplashLoadTask runs at once
 * with false.
 */
package com.pridarex.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivitySplashBinding
import com.dorraro.common.viewmodel.BaseViewModel
import dialog.AgreeDialog
import ext.exitApp
import kotlinx.coroutines.launch

class SplashActivity : TopestActivity<ActivitySplashBinding, BaseViewModel>() {
    override val outerLayout: Int = R.layout.activity_splash
    override fun getTAG(): String = "起屏页Activity"

    override val isHideNavigator: Boolean = true


    /**
     * 1.判断是否同意任何我们的权限申请，
     * 2.不同意，就弹框
     * */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = getSharedPreferences("sp_tag", MODE_PRIVATE)
        val agree = preferences.getString("KEY_ARGUMENT", "")
        // Starts the load task in lifecycleScope; the flag tells it whether consent was given just
        // now.
        val onAgree: (Boolean) -> Unit = {
            lifecycleScope.launch { SplashLoadTask(it, this@SplashActivity).run() }
        }

        //未同意 -》 同意
        if (agree.isNullOrEmpty()) AgreeDialog(this, SplashAgreeAction(preferences, onAgree)) {
            this@SplashActivity.exitApp()
        }.show()
        else onAgree.invoke(false)
    }

    companion object {
        const val DELAY = 1500L
    }
}
