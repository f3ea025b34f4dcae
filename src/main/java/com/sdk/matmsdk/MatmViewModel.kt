package com.sdk.matmsdk

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sdk.matmsdk.model.response.MatmTransactionResponse
import com.sdk.matmsdk.sduiJSONmatm.common.NetworkResource
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.FetchUiDataReq
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.FetchUiDataRes
import com.sdk.matmsdk.sduiJSONmatm.domain.usecase.FetchUIUsecase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The screens' state; fetches the status screen's UI config when it is created. */
class MatmViewModel(fetchUIUsecase: FetchUIUsecase) : ViewModel() {
    val showDeviceTypeAlertMsg = mutableStateOf(false)
    val showIntegratedAlert = mutableStateOf(false)
    val showSmartAlert = mutableStateOf(false)
    val showDialog = mutableStateOf(false)
    val showMatmAlert = mutableStateOf(false)
    val showAlertPOSWiseasy = mutableStateOf(false)
    val showAlertPOSWiseasyDataModel = mutableStateOf(false)
    val askForLocationPermission = mutableStateOf(false)
    val requireDataFromApp = mutableStateOf("")
    val latitude = mutableStateOf(0.0)
    val longitude = mutableStateOf(0.0)
    val latLong = mutableStateOf("")
    val matmTransactionResponse = mutableStateOf<MatmTransactionResponse?>(null)
    val uiApiResponse = mutableStateOf<NetworkResource<FetchUiDataRes>?>(null)
    val isStartPrinting = mutableStateOf(false)
    val showPrinterDialogue = mutableStateOf(false)

    init {
        fetchUIUsecase(FetchUiDataReq("matmUi"))
            .onEach { uiApiResponse.value = it }
            .launchIn(viewModelScope)
    }

    /** The printer dialog shows while printing is started: this closes it. */
    fun hidePrinterDialog() {
        isStartPrinting.value = false
        showPrinterDialogue.value = false
    }
}
