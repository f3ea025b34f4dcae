package com.sdk.matmsdk.sduiJSONmatm.common

/** A network call's state: loading, its data, or the error's message. */
sealed class NetworkResource<T>(val data: T? = null, val message: String? = null) {
    class Loading<T> : NetworkResource<T>()
    class Success<T>(data: T) : NetworkResource<T>(data)
    class Error<T>(message: String) : NetworkResource<T>(message = message)
}
