/*
 * Prints a transaction receipt on the device's built-in printer from a background thread. run
 * creates the Printer and checks its status. It then initialises the printer and finally lays out
 * the receipt from MatmSdkConstants.matmTransactionResponse, so that response must be stored
 * before the thread starts. Each stage calls the next only on a zero result. Any other code ends
 * the chain with a toast and a log line through showLog, which needs the context to be an
 * Activity.
 */
package com.sdk.matmsdk.ui.screens

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import com.sdk.matmsdk.model.response.MatmTransactionResponse
import com.sdk.matmsdk.utils.MatmSdkConstants
import wangpos.sdk4.libbasebinder.Printer

/**
 * Call start() rather than run() so the printer work stays off the caller's thread. A Thread can
 * be started only once, so each instance prints at most one receipt.
 */
class MatmPrintReceiptThread(private val context: Context) : Thread() {
    /**
     * It is created in run, so it stays null until the thread starts, and the later steps assume
     * it is set.
     */
    private var mPrinter: Printer? = null
    override fun run() {
        mPrinter = Printer(context)
        try {
            // A RemoteException here is only printed, and the status check still runs.
            mPrinter!!.setPrintType(0)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        checkPrinterStatus()
    }

    private fun checkPrinterStatus() {
        try {
            // A single-element out parameter filled by getPrinterStatus. It starts at 0, which the
            // switch below treats as ready.
            val printerStatus = IntArray(1)
            if (null != mPrinter) {
                mPrinter!!.getPrinterStatus(printerStatus)
            }
            Log.e("TAG", "Printer Status is " + printerStatus[0])
            // Only 0 goes on to printing. Codes 1, 138 and 139 get specific messages and any other
            // code gets a generic one, each shown through showLog.
            when (printerStatus[0]) {
                0 -> {
                    Log.e("TAG", "check printer status: " + "Printer status OK")
                    startPrinting()
                }
                1 -> showLog("Parameter error")
                138 -> showLog("Out of Paper")
                139 -> showLog("Overheat")
                else -> showLog("Printer Error")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    private fun startPrinting() {
        try {
            val initResult = mPrinter!!.printInit()
            Log.e("TAG", "startPrinting: Printer init result $initResult")
            // The print data cache is cleared whatever init returns, but the receipt is laid out
            // only when init returns 0.
            mPrinter!!.clearPrintDataCache()
            if (initResult == 0) {
                printReceipt()
            } else {
                showLog("Printer initialization failed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun printReceipt() {


        // This is read from shared state. When it is null nothing is printed, printFinish is not
        // called and no toast appears.
        val matmTransactionResponse:MatmTransactionResponse? = MatmSdkConstants.matmTransactionResponse

        if (matmTransactionResponse != null) {
            // A null or N/A AMOUNT (any case) becomes N/A. For example, "1200.50" prints as
            // Balance Amount :₹1200.50.
            val balanceAmount =
                if (!matmTransactionResponse.AMOUNT.equals("N/A", true) && matmTransactionResponse.AMOUNT != null ) {
                    matmTransactionResponse.AMOUNT
                }else{
                    "N/A"
                }

            // A TRANSACTION_AMOUNT of "0", "N/A", "null" (any case) or null becomes N/A, so a zero
            // amount never prints as ₹0, while "500" stays "500".
            val amount =
                if (matmTransactionResponse.TRANSACTION_AMOUNT.equals("0", true) ||
                    matmTransactionResponse.TRANSACTION_AMOUNT.equals("N/A", true) ||
                    matmTransactionResponse.TRANSACTION_AMOUNT.equals("N/A", true) ||
                    matmTransactionResponse.TRANSACTION_AMOUNT.equals("null", true)
                ) {
                    "N/A"
                } else if (matmTransactionResponse.TRANSACTION_AMOUNT != null ) {
                     matmTransactionResponse.TRANSACTION_AMOUNT
                }else{
                    "N/A"
                }

            try {
                // Header: the shop name in a large, bold, centred line, then the receipt title and
                // the outcome.
                mPrinter!!.setGrayLevel(1)
                mPrinter!!.printStringExt(
                    MatmSdkConstants.SHOP_NAME,
                    0,
                    0f,
                    2f,
                    Printer.Font.SANS_SERIF,
                    28,
                    Printer.Align.CENTER,
                    true,
                    false,
                    true
                )

                mPrinter!!.printString(" Receipt", 24, Printer.Align.CENTER, true, false)

                // Only a flag of success (any case) prints Success. Any other value, including
                // null, prints Failed.
                if(matmTransactionResponse.flag.equals("success",true)){
                    mPrinter!!.printString("Success", 24, Printer.Align.CENTER, true, false)

                }else{
                    mPrinter!!.printString("Failed", 24, Printer.Align.CENTER, true, false)
                }
                mPrinter!!.printString("", 15, Printer.Align.CENTER, true, false)
                // Each missing field is replaced by N/A, so every one of these lines is printed.
                mPrinter!!.printString("Transaction Id :" + (matmTransactionResponse.TRANSACTION_ID?:"N/A"), 20, Printer.Align.LEFT, false, false)
                mPrinter!!.printString("Date/Time : " + (matmTransactionResponse.date_time?:"N/A"), 20, Printer.Align.LEFT, false, false)
                mPrinter!!.printString("RRN :"+ (matmTransactionResponse.RRN_NO?:"N/A"), 20, Printer.Align.LEFT, false, false)
                mPrinter!!.printString("MID :"+ (matmTransactionResponse.MID?:"N/A"), 20, Printer.Align.LEFT, false, false)
                mPrinter!!.printString("Terminal Id : " + (matmTransactionResponse.TID?:"N/A"), 20, Printer.Align.LEFT, false, false)
                mPrinter!!.printString("Card Number : " + (matmTransactionResponse.CARD_NUMBER?:"N/A"), 20, Printer.Align.LEFT, false, false)


                // Only a TRANSACTION_TYPE of cash (any case) is labelled Cash Withdrawal with the
                // computed amount. Every other type is labelled Balance Enquiry with amount N/A.
                if (matmTransactionResponse.TRANSACTION_TYPE
                        .equals("cash", true)) {
                    // The balance is hidden only for the flag failure. A flag such as pending
                    // prints Failed above and still shows balanceAmount.
                    if (matmTransactionResponse.flag
                            .equals("failure", true)) {
                        mPrinter!!.printString(
                            "Balance Amount :N/A",
                            20,
                            Printer.Align.LEFT,
                            false,
                            false
                        )
                    } else {
                        mPrinter!!.printString(
                            "Balance Amount :\u20B9$balanceAmount", 20,
                            Printer.Align.LEFT, false, false
                        )
                    }
                    mPrinter!!.printString(
                        "Transaction Type : Cash Withdrawal", 20,
                        Printer.Align.LEFT, false, false
                    )
                    mPrinter!!.printString(
                        "Transaction Amount :\u20B9$amount", 20,
                        Printer.Align.LEFT, false, false
                    )
                } else {
                    if (matmTransactionResponse.flag
                            .equals("failure", true)
                    ) {
                        mPrinter!!.printString(
                            "Balance Amount :N/A",
                            20,
                            Printer.Align.LEFT,
                            false,
                            false
                        )
                    } else {
                        mPrinter!!.printString(
                            "Balance Amount :\u20B9$balanceAmount", 20,
                            Printer.Align.LEFT, false, false
                        )
                    }
                    mPrinter!!.printString(
                        "Transaction Type : Balance Enquiry", 20,
                        Printer.Align.LEFT, false, false
                    )
                    mPrinter!!.printString(
                        "Transaction Amount :N/A", 20,
                        Printer.Align.LEFT, false, false
                    )
                }



                // The footer lines are right-aligned, and the newlines after the brand name add
                // blank lines at the end of the receipt.
                mPrinter!!.printStringExt(
                    "Thank You !",
                    0,
                    0f,
                    2f,
                    Printer.Font.SANS_SERIF,
                    22,
                    Printer.Align.RIGHT,
                    true,
                    true,
                    false
                )

                mPrinter!!.printStringExt(
                    MatmSdkConstants.BRAND_NAME + "\n\n\n",
                    0,
                    0f,
                    2f,
                    Printer.Font.SANS_SERIF,
                    20,
                    Printer.Align.RIGHT,
                    false,
                    true,
                    false
                )

                // The user sees this result as a toast, and printFinish is called after it
                // whatever the result is.
                val result = mPrinter!!.printPaper(27)
                showPrinterStatus(result)
                mPrinter!!.printFinish()

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * It uses the same code table as checkPrinterStatus, except that 0 reports Print Finish.
     */
    private fun showPrinterStatus(result: Int) {
        when (result) {
            0 -> showLog("Print Finish")
            1 -> showLog("Parameter error")
            138 -> showLog("Out of Paper")
            139 -> showLog("Overheat")
            else -> showLog("Printer Error")
        }
    }

    /**
     * This runs on the worker thread, so the toast is posted to the UI thread, while the log line
     * is written at once.
     */
    private fun showLog(msg: String) {
        (context as Activity).runOnUiThread {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
        Log.e("TAG", "Printer status: $msg")
    }
}
