package com.sdk.matmsdk.sduiJSONmatm.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

/**
 * Emits Loading, then runs the Retrofit call and emits its mapped body, or an Error with the HTTP
 * status or the exception's message.
 */
fun <T, R> handleFlowResponse(call: suspend () -> Response<T>, mapper: (T) -> R): Flow<NetworkResource<R>> = flow {
    emit(NetworkResource.Loading())
    val result: NetworkResource<R> = try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            NetworkResource.Success(mapper(body))
        } else {
            NetworkResource.Error("HTTP ${response.code()} ${response.message()}")
        }
    } catch (e: Exception) {
        NetworkResource.Error(e.message ?: e.toString())
    }
    emit(result)
}.flowOn(Dispatchers.IO)
