package com.sdk.matmsdk.di

import com.sdk.matmsdk.MatmViewModel
import com.sdk.matmsdk.R
import com.sdk.matmsdk.sduiJSONmatm.data.remote.Api.ApiService
import com.sdk.matmsdk.sduiJSONmatm.data.repository.RepositoryImpl
import com.sdk.matmsdk.sduiJSONmatm.domain.repository.Repository
import com.sdk.matmsdk.sduiJSONmatm.domain.usecase.FetchUIUsecase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val matmModule = module {
    single<ApiService> {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.ui_config_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    single<Repository> { RepositoryImpl(get()) }
    single { FetchUIUsecase(get()) }
    viewModel { MatmViewModel(get()) }
}
