/*
 * Shows the result of a micro-ATM card transaction, with buttons to view details, save a PDF,
 * print a receipt or close the activity. During each composition, TransactionStatusScreen reads
 * the shared MatmSdkConstants.matmTransactionResponse and turns its fields into display strings.
 * It draws them using colours, shapes, texts and image URLs from the view model's UI config.
 * startPrintFunction picks a print path by device model: a receipt thread, getPrintData, or a
 * Bluetooth AEMPrinter fed by callBluetoothFunction. On the Bluetooth path, printClicked and
 * viewModel.isStartPrinting must both be true before a recomposition opens the device chooser that
 * prints.
 */
package com.sdk.matmsdk.ui.screens

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color as AndroidColor
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.isu.printer_library.vriddhi.AEMPrinter
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode
import com.sdk.matmsdk.MatmViewModel
import com.sdk.matmsdk.R
import com.sdk.matmsdk.model.response.MatmTransactionResponse
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.ui.screens.common.TransactionDetailsCustomDialog
import com.sdk.matmsdk.ui.screens.common.bounceClick
import com.sdk.matmsdk.utils.BluetoothDeviceDialog
import com.sdk.matmsdk.utils.GetConnectToPrinter
import com.sdk.matmsdk.utils.GetPosConnectedPrinter
import com.sdk.matmsdk.utils.MatmRequireDataFromApp
import com.sdk.matmsdk.utils.MatmSdkConstants
import com.sdk.matmsdk.utils.PdfFileUtils
import com.sdk.matmsdk.utils.createPdf
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Wraps the status content in a padded, centred column that scrolls vertically, so the tall layout
 * below stays reachable on short screens.
 */
@Composable
fun MatmTransactionStatusScreen(viewModel: MatmViewModel){
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TransactionStatusScreen(viewModel)
    }
}
/**
 * Builds the whole status screen in one composable. Every recomposition re-reads the shared
 * response and recomputes every display string, so the plain local vars below hold values for that
 * pass only. State that must survive recomposition lives in the remember blocks or in the view
 * model.
 */
@Composable
fun TransactionStatusScreen(viewModel: MatmViewModel){
    // Holds the server-supplied UI config. Nothing inside the outer column is drawn until its
    // matmUi column is present.
    val uiApiResponse = viewModel.uiApiResponse

    val timeNow = Calendar.getInstance().time
    val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
    val dateTimeNow = simpleDateFormat.format(timeNow)
    // Drives the transaction details dialog at the end of the layout. The view-details button sets
    // it and the dialog's onDismiss clears it.
    val showTxnDetails = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Back always closes the hosting activity instead of returning to an earlier screen. The cast
    // needs LocalContext to be an Activity, and so do the finish button and the permission
    // requests below.
    BackHandler(true) {
        (context as Activity).finish()
    }

    // Display values filled from the response further down. They start empty and stay empty when
    // either the config column or the response is missing.
    var transactionId=""
    var dateTime=""
    var rrnNo = ""
    var mid = ""
    var tid = ""
    var cardNumber = ""
    var transactionAmount= ""
    var status = ""
    var originalAmount = ""
    var balanceAmt = ""

    var flag = ""
    var transactionType = ""
    var errorCode =""
    // The remote SVG URL and the local drawable for the status icon. The drawable is the
    // placeholder while the URL loads, and the success or failure branch sets both together.
    val imageUrl = remember { mutableStateOf("") }
    val iconRes = remember { mutableStateOf(R.drawable.ic_failed_icon) }

    val cardBackgroundUrl = remember { mutableStateOf("") }
    val cardBackgroundRes = remember { mutableStateOf(R.drawable.ic_card_background) }

    // First half of the Bluetooth print handshake. The print button toggles it, startPrintFunction
    // clears it on its failure paths, and the print callback clears it after printing.
    val printClicked = remember { mutableStateOf(false) }


    // AEM Printer
    var mAemprinter: AEMPrinter? = null
    // These are plain locals, not remembered, so a value assigned inside a click handler or
    // callback is gone by the next recomposition.
    var bluetoothAdapter: BluetoothAdapter? = null
    var bluetoothManager: BluetoothManager? = null

    // BluetoothManager is fetched only on API 23 and above; below that it stays null. The print
    // code dereferences it with !!, so printing requires API 23 or later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        bluetoothManager = context.getSystemService(BluetoothManager::class.java)
    }

    // Receives the result of the enable-Bluetooth request launched by startPrintFunction. Only
    // RESULT_OK shows a toast. startPrintFunction has already reset printClicked, so the user taps
    // print again once Bluetooth is on.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                Toast.makeText(context, "Bluetooth Enabled", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Each ?. step yields null when a level is missing (response, data, uiJson or matmUi), and the
    // check below then leaves the screen blank.
    val column = uiApiResponse.value?.data?.uiJson?.matmUi?.column

    if (column!=null){
        // Bundled brand image, kept when CARD_TYPE matches none of the brand cases further down.
        var cardTypePainter: Painter = painterResource(R.drawable.ic_rupaycard_icon)
        // The response comes from the shared constant rather than the view model. Only the PDF
        // export below reads viewModel.matmTransactionResponse.
        val matmTransactionResponse : MatmTransactionResponse? = MatmSdkConstants.matmTransactionResponse
        if (matmTransactionResponse != null) {
            Log.d("jdoe", matmTransactionResponse.toString())

            // Every nullable field falls back to "N/A" except flag, which falls back to an empty
            // string. Because an empty flag is not "failure", it takes the success branch.
            flag = matmTransactionResponse.flag ?: ""
            transactionType = matmTransactionResponse.TRANSACTION_TYPE ?: "N/A"
            transactionId = matmTransactionResponse.TRANSACTION_ID ?: "N/A"
            rrnNo = matmTransactionResponse.RRN_NO ?: "N/A"
            mid = matmTransactionResponse.MID ?: "N/A"
            tid = matmTransactionResponse.TID ?: "N/A"
            val cardType = matmTransactionResponse.CARD_TYPE ?: "N/A"
            cardNumber = matmTransactionResponse.CARD_NUMBER ?: "N/A"
            originalAmount = matmTransactionResponse.AMOUNT ?: "N/A"
            transactionAmount = matmTransactionResponse.TRANSACTION_AMOUNT ?: "N/A"
            errorCode = matmTransactionResponse.RESPONSE_CODE ?: "N/A"
            val cardHolderName = matmTransactionResponse.CARD_HOLDERNAME ?: "N/A"
            status = matmTransactionResponse.status_code ?: "N/A"
            dateTime = matmTransactionResponse.date_time ?: "N/A"
            // balanceAmt copies AMOUNT unless AMOUNT is a placeholder. "2500.00" stays "2500.00",
            // while "na" or "N/A" become "N/A".
            balanceAmt = if (!originalAmount.equals("N/A", true) && !originalAmount.equals("NA", true)) {
                originalAmount
            } else {
                "N/A"
            }
            // Display strings chosen by the status branch below. statusTxt stays empty on failure,
            // so the line under the headline is blank.
            var statusTxt=""
            var statusLabel = ""
            var txnTypeName =""
            var amountText = ""

            // Kotlin requires exactly one assignment of statusColor in each branch of the flag
            // check: red for failure, green otherwise.
            val statusColor: Color

            // Folds every empty or placeholder amount into "N/A". For example, TRANSACTION_AMOUNT
            // "0" becomes "N/A", so a successful cash withdrawal then shows "₹N/A".
            if (transactionAmount.isNullOrEmpty() ||
                transactionAmount.equals("0", ignoreCase = true)||
                transactionAmount.equals("N/A", ignoreCase = true)||
                transactionAmount.equals("NA", ignoreCase = true)||
                transactionAmount.equals("null", ignoreCase = true)) {
                transactionAmount="N/A"
            }
            // Adjust card number
            if (cardNumber.isNotEmpty()) {
                // Keeps only the text before the first uppercase 'D'. For example, "1234D5678"
                // becomes "1234". Input with no 'D' is kept whole. Of four or more characters,
                // only the last two are then shown, so "4111XXXX1111" becomes "11".
                cardNumber = cardNumber.split("D".toRegex()).toTypedArray()[0]
                // Values shorter than four characters, such as "123", are shown unchanged.
                if (cardNumber.length >= 4) {
                    val prefix = cardNumber.substring(0, 2)
                    val suffix = cardNumber.substring(2, cardNumber.length - 2)
                    cardNumber = cardNumber.replace(prefix + suffix, "")
                }
            }

            // Only a flag equal to "failure", ignoring case, counts as failed. Any other value,
            // including an empty one, is shown as success.
            if (flag.equals("failure", ignoreCase = true)) {
                statusColor = Color.Red
                // Picks the failure headline. Response code "00" gives "Transaction Failed", and a
                // non-placeholder status_code is shown as it is. Otherwise the code is looked up:
                // "51" gives the insufficient-funds text, and a missing code (already turned into
                // "N/A") gets showStatusMessage's generic message.
                status = if (errorCode == "00"){
                    "Transaction Failed"
                } else {
                    if (status.equals("N/A", ignoreCase = true)){
                        if (errorCode.isNotEmpty()){
                            showStatusMessage(errorCode)
                        } else {
                            "Transaction Failed"
                        }
                    } else {
                        status
                    }
                }

                // The config must contain image and its failImageUrl here, and successImageUrl in
                // the other branch. A null at either level throws NullPointerException at the !!.
                imageUrl.value = column.image!!.failImageUrl!!
                iconRes.value = R.drawable.ic_failed_icon
                statusLabel = "Failed"
                // Any type other than "cash", including "N/A", is labelled Balance Enquiry and
                // shows no amount.
                if (transactionType.equals("cash", ignoreCase = true)) {
                    txnTypeName = "Cash Withdrawal"
                    amountText = "\u20B9$transactionAmount"
                } else {
                    txnTypeName = "Balance Enquiry"
                    amountText = "N/A"
                }
            } else {
                statusColor = Color.Green
                imageUrl.value = column.image!!.successImageUrl!!
                iconRes.value = R.drawable.ic_success_icon
                statusLabel = "Success"
                if (transactionType.equals("cash", ignoreCase = true)) {
                    txnTypeName = "Cash Withdrawal"
                    // A successful withdrawal puts the amount in the large headline:
                    // TRANSACTION_AMOUNT "500" gives "₹500", with "TRANSACTION SUCCESSFUL"
                    // underneath.
                    status = "\u20B9$transactionAmount"
                    amountText = "\u20B9$transactionAmount"
                    statusTxt = "TRANSACTION SUCCESSFUL"
                } else {
                    txnTypeName = "Balance Enquiry"
                    amountText = "N/A"
                    // A successful balance enquiry shows the headline "Success" and, when AMOUNT
                    // is "2500.00", the sub-line "Balance Amount: Rs. 2500.00".
                    statusTxt = "Balance Amount: Rs. $balanceAmt"
                    status = "Success"
                }
            }

            // Second step of the Bluetooth handshake. The device chooser is composed only while
            // printClicked and isStartPrinting are both true, so it appears on the recomposition
            // after startPrintFunction finds Bluetooth enabled.
            if (printClicked.value && viewModel.isStartPrinting.value) {
                // The trailing lambda prints with whatever GetPosConnectedPrinter.aemPrinter holds
                // when the lambda runs. It passes the shortened card number, the ₹-prefixed
                // amountText, statusLabel ("Failed" or "Success") and the readable type name.
                MatmActivity().ShowBluetoothDevices(
                    context, viewModel,
                    printClicked
                ) {
                    mAemprinter = GetPosConnectedPrinter.aemPrinter
                    bluetoothAdapter = bluetoothManager!!.adapter
                    callBluetoothFunction(
                        transactionId,
                        dateTime,
                        rrnNo,
                        mid,
                        tid,
                        cardNumber,
                        amountText,
                        transactionType,
                        statusLabel,
                        balanceAmt,
                        txnTypeName,
                        mAemprinter
                    )
                    // Clearing printClicked removes the chooser on the next recomposition and
                    // keeps it from reopening after a print.
                    printClicked.value = false
                }
            }
            // Set when no printer is paired: the dialog shows only its header and close icon.
            if (viewModel.showPrinterDialogue.value) {
                BluetoothDeviceDialog(viewModel, ArrayList()) {}
            }

            when {
                // Brand matching compares whole strings, ignoring case. "visa" or "VISA" picks the
                // visa image, but "VISA DEBIT" matches no case and keeps the bundled RuPay
                // drawable. Each URL picked must be non-null in the config.
                cardType.equals("MASTER", ignoreCase = true) -> {
                    cardTypePainter = getImagePainter(context, column.image!!.cardTypeImage?.masterCard!!)
                }

                cardType.equals("mastercard", ignoreCase = true) -> {
                    cardTypePainter = getImagePainter(context, column.image!!.cardTypeImage?.masterCard!!)
                }

                cardType.equals("visa", ignoreCase = true) -> {
                    cardTypePainter = getImagePainter(context, column.image!!.cardTypeImage?.visaCard!!)
                }

                cardType.equals("RUPAY", ignoreCase = true) -> {
                    cardTypePainter = getImagePainter(context, column.image!!.cardTypeImage?.rupayCard!!)
                }

                cardType.equals("RuPay Debit", ignoreCase = true) -> {
                    cardTypePainter = getImagePainter(context, column.image!!.cardTypeImage?.rupayCard!!)
                }
            }
            // The card background also needs a non-null URL in the config; the local drawable is
            // its placeholder while the URL loads.
            cardBackgroundUrl.value = column.image!!.cardBackgroundImage!!
            cardBackgroundRes.value = R.drawable.ic_card_background
            // Coil loads the status icon URL with the SVG decoder and shows the local success or
            // failure drawable until the image arrives.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context).data(imageUrl.value).decoderFactory(SvgDecoder.Factory()).build(),
                    placeholder = painterResource(iconRes.value)
                ),
                contentDescription = "status icon",
                modifier = Modifier
                    .width(79.28.dp)
                    .height(79.24.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = status,
                color = statusColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = statusTxt,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = dateTime,
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 200.dp)
                    .fillMaxWidth()
                    .padding(5.dp),
                contentAlignment = Alignment.Center)
            {
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(context).data(cardBackgroundUrl.value).decoderFactory(SvgDecoder.Factory()).build(),
                        placeholder = painterResource(cardBackgroundRes.value)
                    ),
                    contentDescription = "card",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = cardNumber,
                        color = Color.White,
                        fontSize = 21.sp
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    Text(
                        text = cardHolderName,
                        color = Color.White,
                        fontSize = 21.sp
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // amountText is "N/A" for every non-cash type and the rupee amount for
                        // cash.
                        Text(
                            text = amountText,
                            color = Color.White,
                            fontSize = 21.sp
                        )
                        // The content description uses the raw CARD_TYPE, falling back to "NA"
                        // rather than the "N/A" used in the display strings.
                        Image(
                            painter = cardTypePainter,
                            contentDescription = matmTransactionResponse.CARD_TYPE ?: "NA",
                            modifier = Modifier
                                .width(100.dp)
                                .height(50.dp)
                        )
                    }

                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // Label texts come from the config and fall back to empty. Their fontSize must
                    // be present, and it is converted with toInt before being used as sp.
                    Text(
                        text = column.transactionIDText?.value ?: "",
                        color = Color.Black,
                        fontSize = column.transactionIDText?.fontSize!!.toInt().sp
                    )
                    // Shows the raw TRANSACTION_ID, so a null field appears here as "NA", while
                    // transactionId above holds "N/A".
                    Text(
                        text = matmTransactionResponse.TRANSACTION_ID ?: "NA",
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                Column(modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = column.transactionTypeText?.value ?: "",
                        color = Color.Black,
                        fontSize = column.transactionTypeText?.fontSize!!.toInt().sp
                    )
                    Text(
                        text = txnTypeName,
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Button colours are strings from the config parsed by Color.parseColor, which throws
            // IllegalArgumentException for text it does not recognise.
            val viewTxnDetailButtonColor = column.viewTxnDetailButton!!.viewTxnDetailBtnColor!!
            // The four corner radii come from the config and are each converted with toInt to
            // whole dp. Every link in the shape chain must be non-null.
            Button(
                onClick = {
                    showTxnDetails.value = true
                },
                modifier = Modifier
                    .bounceClick()
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 45.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                shape = RoundedCornerShape(
                    topStart = column.viewTxnDetailButton!!.shape!!.roundedCornerShape!!.topStart!!.toInt().dp,
                    topEnd = column.viewTxnDetailButton!!.shape!!.roundedCornerShape!!.topEnd!!.toInt().dp,
                    bottomEnd = column.viewTxnDetailButton!!.shape!!.roundedCornerShape!!.bottomEnd!!.toInt().dp,
                    bottomStart = column.viewTxnDetailButton!!.shape!!.roundedCornerShape!!.bottomStart!!.toInt().dp
                ),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(AndroidColor.parseColor(viewTxnDetailButtonColor)),
                    contentColor = Color.White),
            ) {
                // Button icons are remote images loaded through getImagePainter, which sets no
                // placeholder.
                Icon(painter = getImagePainter(context, column.viewTxnDetailButton!!.icon!!), contentDescription = "eye symbol")
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = column.viewTxnDetailButton!!.text?.value ?: "",
                    fontSize = column.viewTxnDetailButton!!.text?.fontSize!!.toInt().sp)
            }

            Spacer(modifier = Modifier.height(10.dp))
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = {
                        // Ask for storage/media permissions first, otherwise save the receipt as a PDF
                        try {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                // Below Android 13, the request fires only when both storage
                                // permissions are denied. If either one is granted, the PDF is
                                // written straight away.
                                if (ActivityCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    // requestPermissions is asynchronous and its result is not
                                    // handled here. The handler returns, so the user must tap
                                    // download again after granting.
                                    ActivityCompat.requestPermissions(
                                        context as Activity,
                                        MatmSdkConstants.storagePermissions,
                                        1
                                    )
                                    return@Button
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                && ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_IMAGES
                                ) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_VIDEO
                                ) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // On Android 13 and later, the media permissions are requested
                                // only when all three are denied, using the same request code 1
                                // and the same tap-again behaviour.
                                ActivityCompat.requestPermissions(
                                    context as Activity,
                                    MatmSdkConstants.mediaPermissions,
                                    1
                                )
                                return@Button
                            }
                            // The path joins the PDF documents directory, the current epoch
                            // milliseconds and the RRN, giving for example
                            // "<dir><millis>_412345678901.pdf". Two saves of the same receipt
                            // therefore get different files.
                            val date: Long = Date().time
                            val pdfpath =
                                "${PdfFileUtils.commonDocumentDirPath("PDF")}$date" +
                                        "_$rrnNo.pdf"

                            // The PDF takes its data from the view model's response, falling back
                            // to an empty MatmTransactionResponse, and takes the normalised local
                            // dateTime. Any exception from the permission checks, path building or
                            // createPdf is caught, logged and reported with a toast.
                            val value = viewModel.matmTransactionResponse.value
                            createPdf(
                                pdfpath,
                                context,
                                value ?: MatmTransactionResponse(),
                                dateTime
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("downloadPdf", "TransactionStatusScreen: $e")
                            Toast.makeText(context, "PDF file generation failed.", Toast.LENGTH_SHORT).show()
                        }
                    },
                    modifier = Modifier
                        .bounceClick()
                        .defaultMinSize(minHeight = 45.dp)
                        .weight(1f),
                    elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                    shape = RoundedCornerShape(
                        topStart = column.downloadButton!!.shape!!.roundedCornerShape!!.topStart!!.toInt().dp,
                        topEnd = column.downloadButton!!.shape!!.roundedCornerShape!!.topEnd!!.toInt().dp,
                        bottomEnd = column.downloadButton!!.shape!!.roundedCornerShape!!.bottomEnd!!.toInt().dp,
                        bottomStart = column.downloadButton!!.shape!!.roundedCornerShape!!.bottomStart!!.toInt().dp
                    ),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(
                        AndroidColor.parseColor(column.downloadButton!!.downloadBtnColor!!)
                    ), contentColor = Color.White),
                ) {
                    Icon(
                        painter = getImagePainter(context,column.downloadButton!!.icon!!), contentDescription = "download")
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(text = column.downloadButton!!.text?.value ?: "",
                        fontSize = column.downloadButton!!.text?.fontSize!!.toInt().sp)
                }
                Spacer(modifier = Modifier.width(30.dp))

                // Each tap flips printClicked, so a second tap before any reset turns it back off.
                // It then fetches the current adapter and hands over to startPrintFunction,
                // passing statusLabel as the receipt's status text.
                Button(
                    onClick = {
                        printClicked.value = !printClicked.value
                        bluetoothAdapter = bluetoothManager!!.adapter
                        startPrintFunction(
                            context,
                            viewModel,
                            MatmRequireDataFromApp.bluetoothPermissions,
                            bluetoothAdapter,
                            launcher,
                            printClicked,
                            statusLabel
                        )
                    },
                    modifier = Modifier
                        .bounceClick()
                        .defaultMinSize(minHeight = 45.dp)
                        .weight(1f),
                    elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                    shape = RoundedCornerShape(
                        topStart = column.printButton!!.shape!!.roundedCornerShape!!.topStart!!.toInt().dp,
                        topEnd = column.printButton!!.shape!!.roundedCornerShape!!.topEnd!!.toInt().dp,
                        bottomEnd = column.printButton!!.shape!!.roundedCornerShape!!.bottomEnd!!.toInt().dp,
                        bottomStart = column.printButton!!.shape!!.roundedCornerShape!!.bottomStart!!.toInt().dp
                    ),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(
                        AndroidColor.parseColor(column.printButton!!.printBtnColor!!)), contentColor = Color.White),
                ) {
                    Icon(painter = getImagePainter(context,column.printButton!!.icon!!), contentDescription = "print")
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(text = column.printButton!!.text?.value ?: "",
                        fontSize = column.printButton!!.text?.fontSize!!.toInt().sp)
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
            // Finish closes the hosting activity, the same as the back handler.
            Button(
                onClick = {
                    (context as Activity).finish()
                },
                modifier = Modifier
                    .bounceClick()
                    .defaultMinSize(minHeight = 45.dp)
                    .fillMaxWidth(),
                elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                shape = RoundedCornerShape(
                    topStart = column.finishButton!!.shape!!.roundedCornerShape!!.topStart!!.toInt().dp,
                    topEnd = column.finishButton!!.shape!!.roundedCornerShape!!.topEnd!!.toInt().dp,
                    bottomEnd = column.finishButton!!.shape!!.roundedCornerShape!!.bottomEnd!!.toInt().dp,
                    bottomStart = column.finishButton!!.shape!!.roundedCornerShape!!.bottomStart!!.toInt().dp
                ),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(AndroidColor.parseColor(
                    column.finishButton!!.finishBtnColor!!)), contentColor = Color.White)
            ) {
                Text(text = column.finishButton!!.text?.value?: "", fontSize = column.finishButton!!.text?.fontSize!!.toInt().sp)
            }
            // Shows the details dialog while showTxnDetails is set. Only the config's closeButton
            // is passed in, and dismissing the dialog clears the flag.
            if (showTxnDetails.value) {
                TransactionDetailsCustomDialog(
                    onDismiss = { showTxnDetails.value = false },
                    column.closeButton
                )
            }
        }
    }
}

/**
 * Starts printing by device model. WPOS-3 and A910 print directly from this call. Every other
 * model goes through the Bluetooth permission and adapter checks, which either set isStartPrinting
 * for the chooser in TransactionStatusScreen or reset the print flags. The Bluetooth permission is
 * checked before the adapter's isEnabled is read.
 */
@SuppressLint("MissingPermission")
fun startPrintFunction(
    context: Context,
    viewModel: MatmViewModel,
    bluetoothPermissions: Array<String>,
    bluetoothAdapter: BluetoothAdapter?,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    printClicked: MutableState<Boolean>,
    statusText: String
) {
    when {
            // Model names are compared with Build.MODEL, ignoring case. On WPOS-3 a
            // MatmPrintReceiptThread is started and nothing else runs here, so neither print flag
            // is changed.
            Build.MODEL.equals ("WPOS-3", true) -> {
                val printThread =
                    MatmPrintReceiptThread(context)
                printThread.start()
            }
            Build.MODEL.equals("A910", true) -> {
                // The A910 path reads the shared response with !!, so that response must be set.
                // Each field is checked in turn; if any one is null, nothing prints and no message
                // is shown. Values reach getPrintData as stored in the response, not as normalised
                // on screen: CARD_NUMBER unshortened, AMOUNT as the balance, TRANSACTION_TYPE
                // unchanged.
                val transactionId: String? = MatmSdkConstants.matmTransactionResponse!!.TRANSACTION_ID
                if (transactionId != null) {
                    val dateTime: String? = MatmSdkConstants.matmTransactionResponse!!.date_time
                    if (dateTime != null) {
                        val rrnNo: String? = MatmSdkConstants.matmTransactionResponse!!.RRN_NO
                        if (rrnNo != null) {
                            val mid: String? = MatmSdkConstants.matmTransactionResponse!!.MID
                            if (mid != null) {
                                val tid: String? = MatmSdkConstants.matmTransactionResponse!!.TID
                                if (tid != null) {
                                    val cardNumber: String? =
                                        MatmSdkConstants.matmTransactionResponse!!.CARD_NUMBER
                                    if (cardNumber != null) {
                                        val transactionAmount: String? =
                                            MatmSdkConstants.matmTransactionResponse!!.TRANSACTION_AMOUNT
                                        if (transactionAmount != null) {
                                            val transactionType: String? =
                                                MatmSdkConstants.matmTransactionResponse!!.TRANSACTION_TYPE
                                            if (transactionType != null) {
                                                val balanceAmt: String? =
                                                    MatmSdkConstants.matmTransactionResponse!!.AMOUNT
                                                if (balanceAmt != null) {
                                                    getPrintData(
                                                        transactionId,
                                                        dateTime,
                                                        rrnNo,
                                                        mid,
                                                        tid,
                                                        cardNumber,
                                                        transactionAmount,
                                                        transactionType,
                                                        balanceAmt, statusText
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Up to Android 11 the install-time BLUETOOTH permission is checked. From Android
                // 12 the runtime BLUETOOTH_CONNECT permission is checked. bluetoothPermissions is
                // what gets requested, so it has to contain the permission checked here.
                val bluetoothPermission = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    Manifest.permission.BLUETOOTH
                } else {
                    Manifest.permission.BLUETOOTH_CONNECT
                }

                if (ActivityCompat.checkSelfPermission(
                        context,
                        bluetoothPermission
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // When the permission is missing, the array is requested, printClicked is
                    // reset and the function returns. The user taps print again after granting.
                    ActivityCompat.requestPermissions(
                        context as Activity,
                        bluetoothPermissions, 1
                    )
                    printClicked.value = false
                    return
                } else {

                    // The adapter must be non-null here. If Bluetooth is on, setting
                    // isStartPrinting completes the handshake, and the next recomposition shows
                    // the device chooser.
                    val bluetoothEnabled = bluetoothAdapter!!.isEnabled
                    if (bluetoothEnabled){
                        viewModel.isStartPrinting.value = true
                    }else{
                        // If Bluetooth is off, the cached AEM printer is dropped and the system
                        // enable dialog is launched through the screen's launcher. Both print
                        // flags are cleared, so no chooser opens until print is tapped again.
                        GetPosConnectedPrinter.aemPrinter = null
                        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        activityResultLauncher.launch(enableBtIntent)
                        printClicked.value = false
                        viewModel.isStartPrinting.value = false
                    }
                }
            }
    }
}

/**
 * Prints a receipt through GetConnectToPrinter. init is called first and start last, after every
 * font, indent, spacing, text and step call. statusText "Failed" matches "FAILED" ignoring case
 * and prints both amounts as "N/A".
 */
fun getPrintData(
    txnId: String, date: String,
    reffNo: String, mid: String, terminalId: String,
    cardNumber: String,
    transactionAmt: String,
    transaction_type: String,
    balanceAmt: String,
    statusText:String
) {
    // The whole print job runs on a new thread, so the click handler returns before printing ends.
    val deviceThread=Thread {
        GetConnectToPrinter.init()
        GetConnectToPrinter.fontSet(
            EFontTypeAscii.FONT_24_48,
            EFontTypeExtCode.FONT_24_48
        )
        GetConnectToPrinter.leftIndents(
            60.toShort()
        )
        GetConnectToPrinter.setInvert(false)
        GetConnectToPrinter.printStr(
            MatmSdkConstants.SHOP_NAME,
            null
        )
        GetConnectToPrinter.step(20)
        GetConnectToPrinter.fontSet(
            EFontTypeAscii.FONT_16_32,
            EFontTypeExtCode.FONT_16_32
        )
        GetConnectToPrinter.printStr("Receipt", null)
        GetConnectToPrinter.step(20)
        GetConnectToPrinter.fontSet(
            EFontTypeAscii.FONT_16_32,
            EFontTypeExtCode.FONT_16_32
        )
        GetConnectToPrinter.leftIndents(
            20.toShort()
        )
        // statusText is the screen's statusLabel, so this line reads "Success" or "Failed".
        GetConnectToPrinter.printStr(statusText, null)
        GetConnectToPrinter.step(20)
        GetConnectToPrinter.fontSet(
            EFontTypeAscii.FONT_12_24,
            EFontTypeExtCode.FONT_16_32
        )
        GetConnectToPrinter.spaceSet(
            0.toByte(),
            0.toByte()
        )
        GetConnectToPrinter.leftIndents(
            0.toShort()
        )
        GetConnectToPrinter.printStr("Transaction Id :$txnId", null)
        GetConnectToPrinter.step(10)
        GetConnectToPrinter.printStr("Date/Time : $date", null)
        GetConnectToPrinter.step(10)
        GetConnectToPrinter.printStr("RRN :$reffNo", null)
        GetConnectToPrinter.step(10)
        GetConnectToPrinter.printStr("MID :$mid", null)
        GetConnectToPrinter.step(10)
        GetConnectToPrinter.printStr("Terminal Id:$terminalId", null)
        GetConnectToPrinter.step(10)
        GetConnectToPrinter.printStr("Card Number :$cardNumber", null)
        GetConnectToPrinter.step(10)
        if (statusText.equals("FAILED", ignoreCase = true)){
            GetConnectToPrinter.printStr("Balance Amount :N/A", null)

        } else {
            // Any "Rs." already in the amount is removed before "Rs. " is added, so "Rs.500" and
            // "500" both print as "Balance Amount :Rs. 500". The match is case-sensitive, so
            // "rs.500" keeps its own prefix.
            GetConnectToPrinter.printStr(
                "Balance Amount :" + "Rs. " + balanceAmt.replace(
                    "Rs.",
                    "",
                    false
                ),
                null
            )
        }
        GetConnectToPrinter.step(10)
        GetConnectToPrinter.printStr("Transaction Type :$transaction_type", null)
        GetConnectToPrinter.step(10)
        // Font, spacing and indent are set again before the amount line, repeating the settings
        // used for the detail lines.
        GetConnectToPrinter.fontSet(
            EFontTypeAscii.FONT_12_24,
            EFontTypeExtCode.FONT_16_32
        )
        GetConnectToPrinter.spaceSet(
            0.toByte(),
            0.toByte()
        )
        GetConnectToPrinter.leftIndents(
            0.toShort()
        )
        // A failed status prints the amount as "N/A"; otherwise the amount gets the same "Rs."
        // handling as the balance line.
        if (statusText.equals("FAILED", ignoreCase = true)){
            GetConnectToPrinter.printStr("Transaction Amount :N/A", null)
        } else {
            GetConnectToPrinter.printStr(
                "Transaction Amount :" +
                        "Rs. " + transactionAmt.replace("Rs.", "", false), null
            )
        }
        GetConnectToPrinter.step(25)
        GetConnectToPrinter.fontSet(
            EFontTypeAscii.FONT_16_32,
            EFontTypeExtCode.FONT_16_32
        )
        GetConnectToPrinter.printStr("Thank You", null)
        GetConnectToPrinter.step(15)
        GetConnectToPrinter.fontSet(
            EFontTypeAscii.FONT_12_24,
            EFontTypeExtCode.FONT_16_32
        )
        // The brand line is printed only when BRAND_NAME is non-empty.
        if (MatmSdkConstants.BRAND_NAME.isNotEmpty()) {
            GetConnectToPrinter.printStr(
                MatmSdkConstants.BRAND_NAME,
                null
            )
        }
        GetConnectToPrinter.step(100)
        // start is the last GetConnectToPrinter call in this thread, so every setting and line of
        // the receipt has already been issued when it runs.
        GetConnectToPrinter.start()
    }
    deviceThread.start()
}

/**
 * Sends a receipt to a Bluetooth AEM printer line by line and does nothing when the printer is
 * null. statusTxt is "Failed" or "Success", and amounts arrive with the rupee sign, which is
 * stripped before printing. Only IOException is caught; any other exception reaches the caller.
 */
fun callBluetoothFunction (
    txnId: String, date: String,
    reffNo: String, mid: String, terminalId: String,
    cardNumber: String, transactionAmt: String,
    transaction_type: String, statusTxt : String,
    balanceAmt: String, trantypename: String,
    mAemprinter: AEMPrinter?
){
    if (mAemprinter != null) {
        try {
            mAemprinter.setFontType(8.toByte())
            mAemprinter.setFontType(3.toByte())
            mAemprinter.setFontType(0.toByte())
            mAemprinter.setFontType(20.toByte())

            mAemprinter.POS_FontThreeInchCENTER()
            mAemprinter.print(MatmSdkConstants.SHOP_NAME)
            mAemprinter.print("\n")
            mAemprinter.setFontType(8.toByte())
            mAemprinter.setFontType(3.toByte())
            mAemprinter.print("------------Receipt-----\n")
            mAemprinter.POS_FontThreeInchCENTER()
            // Each value is followed by its own "\n" write, so every field starts a new line.
            mAemprinter.print(statusTxt)
            mAemprinter.print("\n")
            mAemprinter.print("Transaction ID: $txnId")
            mAemprinter.print("\n")
            mAemprinter.print("Date/Time: $date")
            mAemprinter.print("\n")
            mAemprinter.print("RRN: $reffNo")
            mAemprinter.print("\n")
            mAemprinter.print("Mid : $mid")
            mAemprinter.print("\n")
            mAemprinter.print("Terminal ID: $terminalId")
            mAemprinter.print("\n")
            mAemprinter.print("Card No.: $cardNumber")
            mAemprinter.print("\n")

            // Cash and non-cash receipts differ only in the transaction amount. Cash prints
            // amountText without the rupee sign ("₹500" becomes "Transaction Amount : 500"), while
            // other types always print "N/A". In both cases, a "Failed" status prints the balance
            // as "N/A".
            if (transaction_type.equals("cash", ignoreCase = true)) {
                if (statusTxt.equals("Failed", ignoreCase = true)){
                    mAemprinter.print("Balance Amount : N/A")
                } else {
                    // balanceAmt is AMOUNT or "N/A". The rupee sign is removed with a
                    // case-sensitive replace, which leaves a plain "2500.00" unchanged.
                    mAemprinter.print(
                        "Balance Amount :" + balanceAmt.replace(
                            "\u20B9",
                            "",
                            false
                        )
                    )
                }
                mAemprinter.print("\n")
                mAemprinter.print(
                    "Transaction Amount : " + transactionAmt.replace(
                        "\u20B9",
                        "",
                        false
                    )
                )
                mAemprinter.print("\n")
            } else {
                if (statusTxt.equals("Failed", ignoreCase = true)){
                    mAemprinter.print("Balance Amount : N/A")
                } else {
                    mAemprinter.print(
                        "Balance Amount :" + balanceAmt.replace(
                            "\u20B9",
                            "",
                            false
                        )
                    )
                }
                mAemprinter.print("\n")
                mAemprinter.print("Transaction Amount : N/A")
                mAemprinter.print("\n")
            }
            mAemprinter.print("Transaction Type : $trantypename")
            mAemprinter.print("\n\n")
            mAemprinter.setFontType(20.toByte())
            mAemprinter.POS_FontThreeInchRIGHT()
            mAemprinter.print("Thank you \n")
            mAemprinter.POS_FontThreeInchRIGHT()
            mAemprinter.setFontType(2.toByte())
            // BRAND_NAME is printed here even when empty, unlike on the A910 receipt.
            mAemprinter.print(MatmSdkConstants.BRAND_NAME)
            mAemprinter.setCarriageReturn()
            mAemprinter.setCarriageReturn()
            mAemprinter.setCarriageReturn()
            mAemprinter.setCarriageReturn()
            // The status command is written after the four carriage returns and before the final
            // newline. Its returned string is not used here, and its IOException is caught by the
            // surrounding catch.
            printerStatus(mAemprinter)

            mAemprinter.print("\n")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/**
 * Turns an amount given in hundredths into a two-decimal string: "150000" becomes 1500.0, then
 * "1,500.00". toInt throws NumberFormatException for text that is not an integer or is out of Int
 * range.
 */
fun replaceWithZero(amount: String): String {
    val number = amount.toInt()
    val result = number.toFloat() / 100
    // DecimalFormat uses only the last grouping interval in a pattern, here three digits, so
    // 1234567.0 formats as "1,234,567.00".
    val decimalFormat = DecimalFormat("##,##,##,##0.00")
    return decimalFormat.format(
        result.toString().toDouble()
    )
}

/**
 * Builds a fixed control string from the character codes below, writes it to the printer and
 * returns it. An IOException from print propagates to the caller.
 */
@Throws(IOException::class)
fun printerStatus(mAemprinter: AEMPrinter): String {
    val PRINTER_STATUS = charArrayOf(
        27.toChar(),
        126.toChar(),
        66.toChar(),
        80.toChar(),
        124.toChar(),
        71.toChar(),
        69.toChar(),
        84.toChar(),
        124.toChar(),
        80.toChar(),
        82.toChar(),
        78.toChar(),
        95.toChar(),
        83.toChar(),
        84.toChar(),
        94.toChar()
    )
    val command = String(PRINTER_STATUS)
    mAemprinter.print(command)
    return command
}

/**
 * Remembers a Coil painter for a remote image with the SVG decoder and no placeholder, so nothing
 * is drawn until the image loads. As a composable it may only be called during composition, as it
 * is for the card brand and the button icons.
 */
@Composable
private fun getImagePainter(
    context: Context,
    url: String
): AsyncImagePainter {
    return rememberAsyncImagePainter(
        model = ImageRequest
            .Builder(context)
            .data(url)
            .decoderFactory(SvgDecoder.Factory())
            .build()
    )
}

/**
 * Maps a response code to a customer message. Matching is exact and case-sensitive, so "u3" or "
 * 51" miss. null, "00", "N/A" and any other unlisted code return the generic try-again message.
 */
fun showStatusMessage(status_code: String?): String {
    when (status_code) {
        "03" -> return "Invalid merchant."
        "04" -> return "Pick-up."
        "05" -> return "DO NOT HONOR"
        "06" -> return "ERROR"
        "12" -> return "Invalid transaction or if member is not able to find any appropriate response code"
        "13" -> return "Invalid amount."
        "14" -> return "Invalid card number (no such Number)."
        "15" -> return "No such issuer."
        "17" -> return "Customer cancellation."
        "20" -> return "Invalid response."
        "21" -> return "No action taken."
        "22" -> return "Suspected malfunction."
        "25" -> return "Unable to locate record"
        "27" -> return "File Update field edit error"
        "28" -> return "Record already exist in the file"
        "29" -> return "File Update not successful"
        "30" -> return "Format error"
        "31" -> return "Bank not supported by Switch"
        "33" -> return "Expired card, capture"
        "34" -> return "Suspected fraud, capture."
        "36" -> return "Restricted card, capture"
        "38" -> return "Allowable PIN tries exceeded, capture."
        "39" -> return "No credit account."
        "40" -> return "Requested function not supported."
        "41" -> return "Card is not active or expired"
        "42" -> return "No universal account."
        "43" -> return "Stolen card, capture."
        "51" -> return "You don't have sufficient fund in your account to make this transaction"
        "52" -> return "No checking account"
        "53" -> return "No savings account."
        "54" -> return "Expired card, decline"
        "55" -> return "Incorrect Pin"
        "56" -> return "No card record."
        "57" -> return "Transaction not permitted to Cardholder"
        "58" -> return "Transaction not permitted to terminal."
        "59" -> return "Suspected fraud, decline / Transactions declined based on Risk Score"
        "60" -> return "Card acceptor contact acquirer, decline."
        "61" -> return "Exceeds withdrawal amount limit."
        "62" -> return "Restricted card, decline."
        "63" -> return "Security violation."
        "65" -> return "Exceeds withdrawal frequency limit."
        "66" -> return "Card acceptor calls acquirer\u2019s."
        "67" -> return "Hard capture (requires that card be picked up at ATM)"
        "68" -> return "Acquirer time-out"
        "69" -> return "Mobile number record not found/ mis-match"
        "71" -> return "Deemed Acceptance"
        "74" -> return "Transactions declined by Issuer based on Risk Score"
        "75" -> return "Allowable number of PIN tries exceeded, decline"
        "81" -> return "Cryptographic Error"
        "90" -> return "Cut-off is in process."
        "91" -> return "Issuer or switch is inoperative"
        "92" -> return "No routing available"
        "93" -> return "Transaction cannot be completed. Compliance violation."
        "94" -> return "Duplicate transmission."
        "95" -> return "Reconcile error"
        "96" -> return "System malfunction"
        "CA" -> return "Compliance error code for acquirer"
        "CI" -> return "Compliance error code for issuer"
        "E3" -> return "ARQC validation failed by Issuer"
        "E4" -> return "TVR validation failed by Issuer"
        "E5" -> return "CVR validation failed by Issuer"
        "MU" -> return "No Aadhar linked to Card"
        "U3" -> return "BIOMETRIC DATA DID NOT MATCH"
        "UG" -> return "INVALID BIOMETRIC DATA"
        "WZ" -> return "Technical Decline UIDAI"
        else -> return "We are unable to process your transaction, Please try after sometime"
    }
}
