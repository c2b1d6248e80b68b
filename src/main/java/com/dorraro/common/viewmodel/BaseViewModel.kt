package com.dorraro.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * viewModel基类
 */
open class BaseViewModel : ViewModel() {
    /**
     * 页面加载状态
     */
    val pageLoadState: MutableLiveData<Boolean> = MutableLiveData(true)
}
