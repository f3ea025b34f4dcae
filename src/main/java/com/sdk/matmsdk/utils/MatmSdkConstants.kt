package com.sdk.matmsdk.utils

import android.Manifest
import com.sdk.matmsdk.model.response.MatmTransactionResponse
import org.json.JSONObject

/**
 * What the calling app handed in ("data" extra) and what the service app answered, shared by the
 * screens, the PDF and the printers.
 */
class MatmSdkConstants {

    /** The calling app's listener; it is told the result when skipReceipt is set. */
    interface OnMatmSDKFinishListener {
        fun onMatmSDKFinish(flag: String?, clientRefId: String?, amount: String?, data: JSONObject)
    }

    companion object {
        var BRAND_NAME = ""
        var SHOP_NAME = ""
        var skipReceipt = false
        var device_type = ""
        var IS_BETA_USER = false
        var paramA: String? = null
        var paramB: String? = null
        var paramC: String? = null
        var transactionType: String? = null
        var transactionAmount: String? = null
        var applicationType: String? = null
        var userNameFromCoreApp: String? = null
        var tokenFromCoreApp: String? = null
        var DEVICE_NAME: String? = null
        var encryptedData: String? = null
        var clientId: String? = null
        var clientSecret: String? = null
        var clientRefId: String? = null
        var apiUserName: String? = null
        var loginID: String? = null
        var error2Data: Int? = null
        var errorData: String? = null
        var matmTransactionResponse: MatmTransactionResponse? = null
        var MATMOnFinishListener: OnMatmSDKFinishListener? = null

        // Storage below Android 13, media from 13 on
        val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val mediaPermissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )
    }
}
