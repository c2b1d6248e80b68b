/*
 * A fragment base that inflates the data-binding layout named by outerLayout in onCreateView and
 * returns its root as the fragment's view. Subclasses choose the layout and may supply a view
 * model.
 */
package com.dorraro.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dorraro.common.viewmodel.BaseViewModel

open class BaseBindingFragment<T : ViewDataBinding, M : BaseViewModel> : BaseFragment() {

    @LayoutRes
    open val outerLayout: Int = -1

    /**
     * This is assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    open val viewModel: M? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container supplies layout params, and false leaves attaching the view to the
        // fragment manager.
        binding = DataBindingUtil.inflate(
            inflater,
            outerLayout,
            container, false
        )
        // Bound to the view's lifecycle, so the binding stops observing when its view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
