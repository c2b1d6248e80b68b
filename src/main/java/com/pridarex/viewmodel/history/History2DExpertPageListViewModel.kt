/*
 * Fetches 2D expert history for each date window built by the base class, using the default
 * timeSkip of -10. That makes each page span 11 days, and the request headers are signed from the
 * same parameters.
 */
package com.pridarex.viewmodel.history

import app.network.rx.ApiResult
import app.network.rx.awaitResponse
import app.request.ApiProvider
import app.request.RequestSigner
import com.pridarex.network.entity.ExpertPageEntity
import com.pridarex.network.entity.History2D

class History2DExpertPageListViewModel : ExpertPageListViewModel<History2D>() {

  override suspend fun loadData(paramsMap: Map<String, String>): ApiResult<ExpertPageEntity<History2D>> {
    val header = RequestSigner.buildSignedHeaders(paramsMap)
    return ApiProvider.api.getHistory2DExpert(paramsMap, header).awaitResponse { false }
  }
}
