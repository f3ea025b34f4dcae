package com.sdk.matmsdk.sduiJSONmatm.data.remote.dto

/** The server-driven UI config of the transaction status screen, as the server sends it. */
data class FetchUiDataRes(val uiJson: UiJson?)

data class UiJson(val matmUi: MatmUi?)

data class MatmUi(val column: Column?)

data class Column(
    val image: Image?,
    val transactionIDText: UiText?,
    val transactionTypeText: UiText?,
    val viewTxnDetailButton: ViewTxnDetailButton?,
    val downloadButton: DownloadButton?,
    val printButton: PrintButton?,
    val finishButton: FinishButton?,
    val closeButton: CloseButton,
)

data class Image(
    val failImageUrl: String?,
    val successImageUrl: String?,
    val cardTypeImage: CardTypeImage?,
    val cardBackgroundImage: String?,
)

data class CardTypeImage(val masterCard: String?, val visaCard: String?, val rupayCard: String?)

/** fontSize is a whole number of sp, as text. */
data class UiText(val value: String?, val fontSize: String?)

/** Corner radii in dp, as text. */
data class RoundedCorner(val topStart: String?, val topEnd: String?, val bottomEnd: String?, val bottomStart: String?)

data class Shape(val roundedCornerShape: RoundedCorner?)

data class ViewTxnDetailButton(val viewTxnDetailBtnColor: String?, val icon: String?, val text: UiText?, val shape: Shape?)

data class DownloadButton(val downloadBtnColor: String?, val icon: String?, val text: UiText?, val shape: Shape?)

data class PrintButton(val printBtnColor: String?, val icon: String?, val text: UiText?, val shape: Shape?)

data class FinishButton(val finishBtnColor: String?, val text: UiText?, val shape: Shape?)

data class CloseButton(val text: UiText?)
