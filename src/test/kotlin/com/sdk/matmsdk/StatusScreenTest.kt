/*
 * Checks the transaction status screen reached after a success result. Its labels and colours come
 * from the UI config fetched from the UI-config server, and its wording depends on the result's
 * flag, transaction type, amount and response code. The View dialog, Finish and Back are also
 * exercised. showStatusMessage is tested on its own as the response-code-to-text lookup the screen
 * shows on failure.
 */
package com.sdk.matmsdk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sdk.matmsdk.sduiJSONmatm.common.NetworkResource
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.CloseButton
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.MatmUi
import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.UiText
import com.sdk.matmsdk.ui.screens.showStatusMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StatusScreenTest : MatmAppTest() {

    @Test
    fun `the status screen is styled by the fetched UI config`() {
        val activity = openWithResult("pax", *success())
        assertTrue(activity.viewModel.uiApiResponse.value is NetworkResource.Success)
        listOf("Transaction ID", "Transaction Type", "View", "Download", "Print", "Finish").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        // Samples the drawn pixel a third of the way across the Finish button at its vertical
        // centre, and expects #C62828, the colour the Finish button has when the fetched config is
        // applied.
        val finish = compose.onNodeWithText("Finish").fetchSemanticsNode().boundsInRoot
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        assertEquals(Color.parseColor("#C62828"), bitmap.getPixel((finish.left + finish.width / 3).toInt(), finish.center.y.toInt()))
    }

    @Test
    fun `without the UI-config server the status screen stays blank`() {
        // Closing the server before opening makes the config fetch fail. The route is still
        // transaction_screen, but none of the config-driven buttons are drawn.
        host.server.close()
        val activity = openWithResult("pax", *success())
        assertTrue(activity.viewModel.uiApiResponse.value is NetworkResource.Error)
        assertEquals("transaction_screen", activity.navController.currentDestination?.route)
        compose.onNodeWithText("Finish").assertDoesNotExist()
    }

    @Test
    fun `a successful cash withdrawal shows its amount, cut card number and type`() {
        openWithResult("pax", *success())
        listOf("TRANSACTION SUCCESSFUL", "Cash Withdrawal", "11", "TXN1", "R SHARMA").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        // The card number appears only in its cut form: "11" is shown, and no text contains
        // "4111".
        compose.onNodeWithText("4111", substring = true).assertDoesNotExist()
        // The ₹250 amount appears in exactly two texts on the status screen.
        assertEquals(2, compose.onAllNodesWithTextCount("₹250"))
    }

    @Test
    fun `status texts follow the flag, the type and the response code`() {
        // Each case overrides fields of the success result. A failure with code 51 shows
        // showStatusMessage's text, while code 00 shows "Transaction Failed". An upper-case
        // FAILURE shows its status_code, and type N/A is labelled "Balance Enquiry". A zero amount
        // prints "₹N/A".
        val cases = listOf(
            success("TRANSACTION_TYPE" to "balance") to listOf("Success", "Balance Amount: Rs. 1000", "Balance Enquiry"),
            success("TRANSACTION_AMOUNT" to "0") to listOf("₹N/A", "TRANSACTION SUCCESSFUL"),
            success("flag" to "failure", "RESPONSE_CODE" to "51") to listOf(showStatusMessage("51"), "Cash Withdrawal"),
            success("flag" to "failure", "RESPONSE_CODE" to "00") to listOf("Transaction Failed"),
            success("flag" to "FAILURE", "status_code" to "Declined by bank", "TRANSACTION_TYPE" to "N/A") to
                listOf("Declined by bank", "Balance Enquiry"),
        )
        for ((result, texts) in cases) {
            openWithResult("pax", *result)
            // Counting matches instead of using onNodeWithText lets a text that appears more than
            // once still pass; the text is passed as the message so a failure names it.
            texts.forEach { assertTrue(it, compose.onAllNodesWithTextCount(it) > 0) }
        }
    }

    @Test
    fun `showStatusMessage maps known codes exactly and others to the retry text`() {
        assertEquals("You don't have sufficient fund in your account to make this transaction", showStatusMessage("51"))
        // The lookup is case-sensitive: "CA" has its own message, while "ca" falls back to the
        // retry text, as do null and "N/A".
        assertEquals("Compliance error code for acquirer", showStatusMessage("CA"))
        val retry = "We are unable to process your transaction, Please try after sometime"
        assertEquals(listOf(retry, retry, retry), listOf(showStatusMessage("ca"), showStatusMessage(null), showStatusMessage("N/A")))
    }

    @Test
    fun `the details dialog shows the amount and closes, whatever the close button's font size`() {
        val activity = openWithResult("pax", *success())
        compose.onNodeWithText("View").performClick()
        compose.onNodeWithText("Transaction Details").assertExists()
        // Opening the dialog adds a third ₹250, on top of the two on the screen behind it.
        assertEquals(3, compose.onAllNodesWithTextCount("₹250"))
        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("Transaction Details").assertDoesNotExist()

        val config = activity.viewModel.uiApiResponse.value!!.data!!
        val column = config.uiJson!!.matmUi!!.column!!
        // Replacing the view model's config with a close button whose font size is "14.5" and then
        // null checks that both values still render a Close that dismisses the dialog.
        for (fontSize in listOf("14.5", null)) {
            val closeButton = CloseButton(UiText("Close", fontSize))
            activity.viewModel.uiApiResponse.value = NetworkResource.Success(
                config.copy(uiJson = config.uiJson!!.copy(matmUi = MatmUi(column.copy(closeButton = closeButton)))))
            compose.onNodeWithText("View").performClick()
            compose.onNodeWithText("Close").performClick()
            compose.onNodeWithText("Transaction Details").assertDoesNotExist()
        }
    }

    @Test
    fun `the details dialog shows N-A for a zero amount`() {
        // A zero amount is shown as "N/A", while a missing amount is shown as "NA" in the next
        // test; the two placeholders differ.
        openWithResult("pax", *success("TRANSACTION_AMOUNT" to "0"))
        compose.onNodeWithText("View").performClick()
        compose.onNodeWithText("N/A").assertExists()
    }

    @Test
    fun `the details dialog shows NA when there is no amount`() {
        openWithResult("pax", *success().filter { it.first != "TRANSACTION_AMOUNT" }.toTypedArray())
        compose.onNodeWithText("View").performClick()
        compose.onNodeWithText("NA").assertExists()
    }

    @Test
    fun `Finish and Back close the activity`() {
        val activity = openWithResult("pax", *success())
        compose.onNodeWithText("Finish").performClick()
        assertTrue(activity.isFinishing)
        val other = openWithResult("pax", *success())
        other.onBackPressedDispatcher.onBackPressed()
        assertTrue(other.isFinishing)
    }

    /**
     * Returns the number of matching nodes, because onNodeWithText fails when more than one node
     * matches.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
