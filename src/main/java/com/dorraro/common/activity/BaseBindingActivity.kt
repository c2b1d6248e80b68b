/*
 * Inflates a data-binding layout as the content view after BaseActivity has set up the window, and
 * moves the base inset handling from the decor view to the binding root.
 */
package com.dorraro.common.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dorraro.common.viewmodel.BaseViewModel

abstract class BaseBindingActivity<T : ViewDataBinding, M : BaseViewModel> :
	BaseActivity() {

	lateinit var binding: T

	@LayoutRes
	open val outerLayout: Int = -1

	open val viewModel: M? = null

	/**
	 * Safe to read from onStart because binding is assigned in onCreate.
	 */
	override fun insetsRoot(): View = binding.root

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, outerLayout)
		binding.setLifecycleOwner { lifecycle }
	}

	override fun onStart() {
		super.onStart()
		immersiveWindowInsets()
	}
}
