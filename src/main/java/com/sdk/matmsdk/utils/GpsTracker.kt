package com.sdk.matmsdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.sdk.matmsdk.MatmViewModel

/**
 * The device's last known location from the GPS or network provider. Without the location
 * permission it asks MatmServiceScreen, through the view model, to request it.
 */
class GpsTracker(private val context: Context, private val viewModel: MatmViewModel) {
    var latitude = 0.0
    var longitude = 0.0
    private var canGetLocation = false

    init {
        getLocation()
    }

    fun canGetLocation() = canGetLocation

    @SuppressLint("MissingPermission")
    private fun getLocation() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        canGetLocation = providers.isNotEmpty()
        if (!canGetLocation) return
        val granted = MatmRequireDataFromApp.locationPermissions.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        viewModel.askForLocationPermission.value = !granted
        if (!granted) return
        providers.firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }?.let {
            latitude = it.latitude
            longitude = it.longitude
        }
    }
}
