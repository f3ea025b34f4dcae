package com.sdk.matmsdk.utils

import android.Manifest
import android.os.Build

object MatmRequireDataFromApp {
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // Holds the permission that startPrintFunction checks: BLUETOOTH up to Android 11,
    // BLUETOOTH_CONNECT from 12 on.
    val bluetoothPermissions = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
        arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
    } else {
        arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
    }
}
