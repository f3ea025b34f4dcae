/*
 * Implements the repository by sending the UI-data request to the API service through
 * handleFlowResponse, which returns a Flow of NetworkResource states; the mapper { it } returns
 * the response it is given unchanged.
 */
package com.sdk.matmsdk.sduiJSONmatm.data.repository

import com.sdk.matmsdk.sduiJSONmatm.common.handleFlowResponse
import com.sdk.matmsdk.sduiJSONmatm.common.NetworkResource
import com.sdk.matmsdk.sduiJSONmatm.data.remote.Api.ApiService
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.FetchUiDataReq
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.FetchUiDataRes
import com.sdk.matmsdk.sduiJSONmatm.domain.repository.Repository
import kotlinx.coroutines.flow.Flow

class RepositoryImpl(private val apiService: ApiService) : Repository {

    // The first parameter of fetchUiData keeps its default value
    override fun fetchUIData(fetchUiDataReq: FetchUiDataReq): Flow<NetworkResource<FetchUiDataRes>> = handleFlowResponse(
        { apiService.fetchUiData(fetchUiDataReq = fetchUiDataReq) }, { it }
    )

}
