package com.sdk.matmsdk.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.sdk.matmsdk.model.response.MatmTransactionResponse
import com.sdk.matmsdk.pdf.PdfActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Draws a one-page receipt for pdfData, writes it to filepath, then opens it in a viewer.
 */
fun createPdf(filepath: String, context: Context, pdfData: MatmTransactionResponse, currentDateTime:String) {

    val document = PdfDocument()

    val leftTitle = Paint()
    val centerTitle = Paint()
    val rightTitle = Paint()
    val success = Paint()
    val failTitle = Paint()


    // we are adding page info to our PDF file
    // in which we will be passing our pageWidth,
    // pageHeight and number of pages and after that
    // we are calling it to create our PDF.
    val pageInfo = PdfDocument.PageInfo.Builder(792, 1120, 1).create()

    // below line is used for setting
    // start page for our PDF file.
    val myPage = document.startPage(pageInfo)

    // creating a variable for canvas
    // from our page of PDF.
    val canvas: Canvas = myPage.canvas


    failTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    leftTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    success.typeface=Typeface.create(Typeface.DEFAULT,Typeface.BOLD)


    failTitle.textSize = 40f

    failTitle.color = Color.RED

    failTitle.textAlign = Paint.Align.CENTER


    leftTitle.textSize = 26f

    leftTitle.textAlign = Paint.Align.LEFT

    success.textSize = 40f

    success.color = Color.GREEN

    success.textAlign = Paint.Align.CENTER




    centerTitle.textSize = 36f

    // below line is sued for setting
    // our text to center of PDF.
    centerTitle.textAlign = Paint.Align.CENTER

    rightTitle.textSize = 26f

    rightTitle.textAlign = Paint.Align.RIGHT


    // Centre-aligned at x 400 on a 792-wide page, so text sits about 4 units right of the true
    // centre (396).
    canvas.drawText(MatmSdkConstants.SHOP_NAME, 400f, 100f, centerTitle)
    canvas.drawText("Receipt", 400f, 150f, centerTitle)

    // The match is case-insensitive. Any flag other than "success", including null, prints
    // "Failed".
    if (pdfData.flag.equals("success",true)){
        canvas.drawText("Success", 400f, 200f, success)
    }else{
        canvas.drawText("Failed", 400f, 200f, failTitle)
    }

    canvas.drawText("Date/Time : " + currentDateTime, 50f, 280f, leftTitle)
    canvas.drawText("Operation Performed : mATM", 50f, 330f, leftTitle)
    canvas.drawText("Transaction Details", 400f, 400f, centerTitle)
    canvas.drawText("Transaction ID: " + (pdfData.TRANSACTION_ID ?: ""), 50f, 480f, leftTitle)
    canvas.drawText("MID: " + (pdfData.MID ?: ""), 50f, 530f, leftTitle)
    canvas.drawText("Terminal ID: " + (pdfData.TID ?: "") + " ", 50f, 580f, leftTitle)
    canvas.drawText("RRN: " + (pdfData.RRN_NO ?: "") , 50f, 630f, leftTitle)
    canvas.drawText("Card No.: " + (pdfData.CARD_NUMBER ?: "") + " ", 50f, 680f, leftTitle)

    // Only a case-insensitive "failure" hides the amount. This check is separate from the header
    // above, so other non-success flags still print AMOUNT.
    if (pdfData.flag.equals("failure",true)){
        canvas.drawText("Balance Amount: N/A" , 50f, 730f, leftTitle)
    }else{
        canvas.drawText("Balance Amount:\u20b9" + pdfData.AMOUNT, 50f, 730f, leftTitle)
    }

    // The match is exact and case-sensitive. Any other type, including null, is shown as Balance
    // Enquiry with no amount.
    if (pdfData.TRANSACTION_TYPE == "cash") {
        canvas.drawText("Transaction Type: Cash Withdrawal", 50f, 780f, leftTitle)
    }else {
        canvas.drawText("Transaction Type: Balance Enquiry" , 50f, 780f, leftTitle)
    }

    if (pdfData.TRANSACTION_TYPE == "cash") {
        canvas.drawText("Transaction Amount: \u20b9" +pdfData.TRANSACTION_AMOUNT , 50f, 830f, leftTitle)
    }else {
        canvas.drawText("Transaction Amount: N/A" , 50f, 830f, leftTitle)
    }




    // Right-aligned at x 700, so these lines end 92 units from the right edge.
    canvas.drawText("Thank You", 700f, 930f, rightTitle)
    canvas.drawText(MatmSdkConstants.BRAND_NAME, 700f, 980f, rightTitle)
    // The page must be finished before writeTo, or it is not written.
    document.finishPage(myPage)

    val file = File(filepath)
    if (file.exists()){
        file.delete()
    }
    // If the write fails, the error is logged and shown, and no viewer is opened.
    try {
        FileOutputStream(filepath).use { document.writeTo(it) }
    } catch (e: IOException) {
        e.printStackTrace()
        Log.e("TAG", "createPdf: $e")
        document.close()
        Toast.makeText(context, "PDF file generation failed.", Toast.LENGTH_SHORT).show()
        return
    }

    // below line is used to close our PDF file.
    document.close()
    // The authority must match a provider declared as packageName + ".provider". A path outside
    // its configured paths throws IllegalArgumentException.
    val contentUri = FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".provider",
        file
    )


    Toast.makeText(context, "PDF file generated successfully.", Toast.LENGTH_SHORT).show()

    // Wiseasy devices show the receipt in the SDK's own viewer
    if (MatmSdkConstants.device_type.contains("Wiseasy", true)){
        val intent = Intent(context, PdfActivity::class.java).apply {
            putExtra("pdfFilePath", filepath)
        }
        context.startActivity(intent)
    }else{
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(contentUri, "application/pdf")
        try {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // This lets the external viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e:ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
