/*
 * Fetches 3D expert history for each date window built by the base class, with signed headers
 * built from the same parameters.
 */
package com.pridarex.viewmodel.history

import app.network.rx.ApiResult
import app.network.rx.awaitResponse
import app.request.ApiProvider
import app.request.RequestSigner
import com.pridarex.network.entity.ExpertPageEntity
import com.pridarex.network.entity.History3D

class History3DExpertPageListViewModel : ExpertPageListViewModel<History3D>() {

  /**
   * Widens each window, so a page covers 181 days, from start date to end date inclusive.
   */
  override val timeSkip: Int
    get() = -180

  override suspend fun loadData(paramsMap: Map<String, String>): ApiResult<ExpertPageEntity<History3D>> {
    val header = RequestSigner.buildSignedHeaders(paramsMap)
    return ApiProvider.api.getHistory3DExpert(paramsMap, header).awaitResponse { false }
  }
}
