/*
 * Starts the Koin dependency container at app launch, binding the application context and
 * matmModule definitions for injection.
 */
package com.draviro

import android.app.Application
import com.sdk.matmsdk.di.matmModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class BaseApplication : Application() {
    override fun onCreate() {
        // Koin holds one global instance, so a second startKoin call in the same process would
        // throw.
        startKoin {
            androidContext(this@BaseApplication)
            modules(matmModule)
        }
        super.onCreate()
    }
}
