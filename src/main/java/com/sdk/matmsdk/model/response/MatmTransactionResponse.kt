package com.sdk.matmsdk.model.response

/** The service app's result extras, in the order MatmServiceScreen reads them. */
data class MatmTransactionResponse(
    val flag: String? = null,
    val TRANSACTION_ID: String? = null,
    val TRANSACTION_TYPE: String? = null,
    val TRANSACTION_AMOUNT: String? = null,
    val RRN_NO: String? = null,
    val RESPONSE_CODE: String? = null,
    val APP_NAME: String? = null,
    val AID: String? = null,
    val AMOUNT: String? = null,
    val MID: String? = null,
    val TID: String? = null,
    val TXN_ID: String? = null,
    val INVOICE: String? = null,
    val CARD_TYPE: String? = null,
    val APPR_CODE: String? = null,
    val CARD_NUMBER: String? = null,
    val CARD_HOLDERNAME: String? = null,
    val status_code: String? = null,
    val date_time: String? = null,
)
