/*
 * Exposes the UI-data fetch as a callable use case: invoking the instance passes the request to
 * the repository and returns that repository's Flow of NetworkResource results as is.
 */
package com.sdk.matmsdk.sduiJSONmatm.domain.usecase

import com.sdk.matmsdk.sduiJSONmatm.common.NetworkResource
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.FetchUiDataReq
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.FetchUiDataRes
import com.sdk.matmsdk.sduiJSONmatm.domain.repository.Repository
import kotlinx.coroutines.flow.Flow

class FetchUIUsecase(private val repository: Repository) {

    operator fun invoke(fetchUiDataReq: FetchUiDataReq): Flow<NetworkResource<FetchUiDataRes>> =
        repository.fetchUIData(fetchUiDataReq)

}
