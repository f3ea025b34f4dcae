/*
 * Bundles transaction, shop, device, user and client settings into one Serializable value that can
 * be passed whole between components, for example as an Intent extra.
 */
package com.draviro

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so callers set only the named arguments they need.
 */
data class DataModel(
    val transactionAmount: String?=null,
    val transactionType: String?=null,
    val shopName: String?=null,
    val brandName: String?=null,
    val applicationType: String?=null,
    val paramB: String?=null,
    val paramC: String?=null,
    val deviceType: String?=null,
    val deviceName: String?=null,
    val apiUserName: String?=null,
    val userMobileNumber: String?=null,
    val userName: String?=null,
    val clientRefID: String?=null,
    val clientID: String?=null,
    val clientSecret: String?=null,
    val loginID: String?=null,
    val skipReceipt: Boolean?=null,
    val themeColor : String ?= null,
): Serializable
