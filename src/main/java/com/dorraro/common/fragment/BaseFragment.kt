/*
 * Gives each fragment its host activity's insets controller, casting the host to BaseActivity on
 * first use and caching the result.
 */
package com.dorraro.common.fragment

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.extensions.requireHostActivity
import com.dorraro.common.activity.BaseActivity

open class BaseFragment : Fragment() {
    val windowController: WindowInsetsControllerCompat by lazy {
        (requireHostActivity() as BaseActivity)
            .windowController
    }
}
