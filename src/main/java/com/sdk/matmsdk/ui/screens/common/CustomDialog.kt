/*
 * Shows a fixed-size card dialog built from the shared MatmSdkConstants.matmTransactionResponse,
 * composing nothing when that response is null. The raw amount is first turned into a display
 * string, then passed with the response, close button and dismiss callback to
 * transactionDetailsCardContent.
 */
package com.sdk.matmsdk.ui.screens.common

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.CloseButton
import com.sdk.matmsdk.utils.MatmSdkConstants

@Composable
fun TransactionDetailsCustomDialog(
    onDismiss: () -> Unit,
    button: CloseButton
) {

    val matmTransactionResponse = MatmSdkConstants.matmTransactionResponse ?: return
    val amount = matmTransactionResponse.TRANSACTION_AMOUNT
    // "0", "N/A" or "null" in any case show as "N/A"; other values get a rupee sign, e.g. "250"
    // becomes "₹250"; a null amount shows "NA".
    val displayAmount = when {
        amount != null &&
                (amount.equals("0", true) ||
                        amount.equals("N/A", true) ||
                        amount.equals("N/A", true) ||
                        amount.equals("null", true)) -> "N/A"

        amount != null -> "₹$amount"
        else -> "NA"
    }

    // Back presses and outside taps only call onDismiss; the caller must stop composing this
    // dialog to hide it.
    Dialog(
        onDismissRequest = { onDismiss() }
    ) {
        Card(
            modifier = Modifier
                .width(318.dp)
                .height(300.dp),
            shape = RoundedCornerShape(4.dp),
            border = null,
            elevation = 5.dp,
        ) {
            transactionDetailsCardContent(
                    button = button,
                    onDismiss = onDismiss,
                    matmTransactionResponse = matmTransactionResponse,
                    displayAmount = displayAmount
            )
        }
    }
}
