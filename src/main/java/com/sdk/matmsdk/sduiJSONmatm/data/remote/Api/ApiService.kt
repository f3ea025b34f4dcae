package com.sdk.matmsdk.sduiJSONmatm.data.remote.Api

import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.FetchUiDataReq
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.FetchUiDataRes
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    /** The path is relative to the UI-config server's base URL (the ui_config_base_url setting). */
    @POST
    suspend fun fetchUiData(
        @Url url: String = "fetchUiData",
        @Body fetchUiDataReq: FetchUiDataReq
    ): Response<FetchUiDataRes>
}
