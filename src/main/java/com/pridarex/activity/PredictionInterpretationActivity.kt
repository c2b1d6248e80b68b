/*
 * Displays the activity_prediction_interpretation layout under a toolbar whose centre title is the
 * fixed text "Prediction interpretation" and whose left button calls homeAsUp; unlike the other
 * screens here, it does not override getTAG.
 */
package com.pridarex.activity

import android.os.Bundle
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityPredictionInterpretationBinding
import com.dorraro.common.viewmodel.BaseViewModel
import ext.centerText
import ext.leftClick

class PredictionInterpretationActivity : TopestActivity<ActivityPredictionInterpretationBinding, BaseViewModel>() {
    override val outerLayout: Int = R.layout.activity_prediction_interpretation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.leftClick(::homeAsUp)
        binding.toolbar.centerText("Prediction interpretation")
    }
}
