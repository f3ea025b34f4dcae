package com.sdk.matmsdk.sduiJSONmatm.data.remote.dto

/** Names the UI whose config the server is to send. */
data class FetchUiDataReq(val uiName: String)
