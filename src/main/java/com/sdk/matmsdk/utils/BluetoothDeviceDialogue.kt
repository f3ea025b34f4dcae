/*
 * Shows a modal printer picker: a header with a title and a close icon, then a scrolling list of
 * the given printer names. Tapping a name passes that exact string to pairPrinter, and tapping the
 * close icon calls viewModel.hidePrinterDialog(). Back press and outside taps are disabled, so
 * closing rests on that icon or on the caller no longer composing the dialog.
 * TransactionDialogText is a small styled-text helper used for the header title.
 */
package com.sdk.matmsdk.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.sdk.matmsdk.MatmViewModel
import com.sdk.matmsdk.R
import com.sdk.matmsdk.ui.theme.blueText

import java.util.ArrayList

@Composable
fun BluetoothDeviceDialog(
    viewModel: MatmViewModel,
    printerName: ArrayList<String>,
    pairPrinter: (String) -> Unit,
) {
    // The empty onDismissRequest and both dismiss flags set to false mean the dialog ignores
    // system dismissal, so whether it is on screen depends only on the caller.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // defaultMinSize keeps the card at least 318dp wide even when the title and names are
        // short.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minWidth = 318.dp),
            shape = RoundedCornerShape(4.dp),
            elevation = 5.dp,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {

                // SpaceBetween pins the title to the left edge and the close icon to the right
                // edge of the header row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 21.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    TransactionDialogText(text = "Select Printer to connect", fontSize = 16.sp)
                    Icon(
                        painterResource(R.drawable.ic_baseline_close_24),
                        contentDescription = "close icon", modifier = Modifier
                            .size(
                                ButtonDefaults.IconSize
                            )
                            .clickable { viewModel.hidePrinterDialog() },
                        tint = Color.Black
                    )
                }
                Divider()
                Spacer(modifier = Modifier.height(16.dp))

                LazyColumn() {
                    // Rows are built by count and index; an empty list shows only the header, and
                    // duplicate names appear as separate rows that send the same string.
                    items(printerName.size) { index: Int ->
                        Text(
                            text = printerName[index],
                            modifier = Modifier
                                .clickable {
                                    // Only forwards the tapped name; nothing here closes the
                                    // dialog after a pick.
                                    pairPrinter(printerName[index])
                                }
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                        Divider(modifier = Modifier.padding(5.dp))
                    }
                }
            }
        }
    }
}

/**
 * Defaults are 14sp in blueText; the header passes 16sp to enlarge its title.
 */
@Composable
fun TransactionDialogText(
    text: String, modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp, fontColor: Color = blueText
) {
    Text(
        text = text, modifier = modifier,
        color = fontColor, fontSize = fontSize
    )
}
