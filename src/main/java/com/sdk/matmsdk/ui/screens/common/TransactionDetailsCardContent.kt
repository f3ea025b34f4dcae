package com.sdk.matmsdk.ui.screens.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sdk.matmsdk.model.response.MatmTransactionResponse
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.CloseButton
import com.sdk.matmsdk.utils.TransactionDialogText

/** The details dialog's card: the transaction's details, its amount and the configured close button. */
@Composable
fun transactionDetailsCardContent(
    button: CloseButton,
    onDismiss: () -> Unit,
    matmTransactionResponse: MatmTransactionResponse,
    displayAmount: String
) {
    val details = listOf(
        "Transaction ID" to matmTransactionResponse.TRANSACTION_ID,
        "RRN" to matmTransactionResponse.RRN_NO,
        "MID" to matmTransactionResponse.MID,
        "Terminal ID" to matmTransactionResponse.TID,
        "Card Number" to matmTransactionResponse.CARD_NUMBER,
        "Amount" to displayAmount
    )
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 21.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        TransactionDialogText(text = "Transaction Details", fontSize = 16.sp)
        details.forEach { (label, value) ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                TransactionDialogText(text = label)
                TransactionDialogText(text = value ?: "N/A")
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            Button(onClick = onDismiss) {
                with(CloseButtonLabel(button)) { invoke() }
            }
        }
    }
}
