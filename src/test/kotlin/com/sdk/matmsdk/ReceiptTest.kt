package com.sdk.matmsdk

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.os.Looper
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.isu.printer_library.vriddhi.AEMPrinter
import com.sdk.matmsdk.pdf.PdfActivity
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.GetPosConnectedPrinter
import com.sdk.matmsdk.utils.PdfFileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class ReceiptTest : MatmAppTest() {

    private fun printed() = ShadowLog.getLogsForTag("StandInPrinter").map { it.msg }

    private fun grantMedia() = shadowOf(host.app).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
    )

    /** The receipt's only page, rendered, as RGB pixels. */
    private fun pagePixels(pdf: File): List<Int> {
        val page = PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)).openPage(0)
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            .map { it and 0xFFFFFF }
    }

    private fun download(activity: MatmActivity): File {
        compose.onNodeWithText("Download").performClick()
        assertEquals("PDF file generated successfully.", ShadowToast.getTextOfLatestToast())
        val dir = File(PdfFileUtils.commonDocumentDirPath("PDF"))
        return dir.listFiles()!!.filter { it.name.endsWith("_412345678901.pdf") }.maxBy { it.name }
    }

    @Test
    fun `Download writes the PDF receipt and opens it with a content URI`() {
        grantMedia()
        val activity = openWithResult("pax", *success())
        val pdf = download(activity)
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF-1.4"))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("com.sdk.matmsdk.provider", view.data?.authority)
        assertTrue(0x00FF00 in pagePixels(pdf))
    }

    @Test
    fun `a failed receipt is drawn red, and Wiseasy devices open it in PdfActivity`() {
        grantMedia()
        val activity = openWithResult("Wiseasy", *success("flag" to "failure"))
        val pdf = download(activity)
        assertTrue(0xFF0000 in pagePixels(pdf) && 0x00FF00 !in pagePixels(pdf))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(PdfActivity::class.java.name, view.component?.className)
        assertEquals(pdf.path, view.getStringExtra("pdfFilePath"))
        val viewer = Robolectric.buildActivity(PdfActivity::class.java, view).setup().get()
        compose.onNodeWithContentDescription("PDF page").assertExists()
    }

    @Test
    fun `Download without media permission asks for it`() {
        val activity = openWithResult("pax", *success())
        compose.onNodeWithText("Download").performClick()
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun `WPOS-3 prints on the built-in printer`() {
        ShadowBuild.setModel("WPOS-3")
        openWithResult("pax", *success(), fields = arrayOf("shop_name" to "Sharma Store"))
        compose.onNodeWithText("Print").performClick()
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            "Print Finish" == ShadowToast.getTextOfLatestToast()
        }
        assertEquals(
            listOf("Sharma Store", " Receipt", "Success", "Transaction Id :TXN1", "RRN :412345678901",
                "Balance Amount :₹1000", "Transaction Type : Cash Withdrawal", "Transaction Amount :₹250", "Thank You !"),
            printed().filter { !it.startsWith("Date") && !it.startsWith("MID") && !it.contains("Card") && !it.startsWith("Terminal") && it != "Draviro Pay" }
        )
    }

    @Test
    fun `A910 prints on its built-in printer only with every field`() {
        ShadowBuild.setModel("A910")
        openWithResult("A910", *success())
        compose.onNodeWithText("Print").performClick()
        compose.waitUntil(5_000) { printed().contains("Draviro Pay") }
        assertTrue(printed().containsAll(listOf("      Sharma Store", "Transaction Id :TXN1", "Balance Amount :Rs. 1000", "Transaction Amount :Rs. 250", "Thank You")))
    }

    @Test
    fun `A910 skips the receipt when a field is missing`() {
        ShadowBuild.setModel("A910")
        openWithResult("A910", *success().filter { it.first != "MID" }.toTypedArray())
        compose.onNodeWithText("Print").performClick()
        Thread.sleep(300)
        assertEquals(emptyList<String>(), printed())
    }

    private fun bondPrinter(): BluetoothAdapter {
        shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = host.bluetoothAdapter()
        shadowOf(adapter).setEnabled(true)
        val device: BluetoothDevice = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(device).setName("BT-Printer")
        shadowOf(adapter).setBondedDevices(setOf(device))
        return adapter
    }

    @Test
    fun `other models connect a paired Bluetooth printer and print on it`() {
        bondPrinter()
        openWithResult("pax", *success())
        compose.onNodeWithText("Print").performClick()
        compose.onNodeWithText("Select Printer to connect").assertExists()
        compose.onNodeWithText("BT-Printer").performClick()
        compose.waitForIdle()
        assertEquals("Connected with BT-Printer", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Select Printer to connect").assertDoesNotExist()
        compose.onNodeWithText("Print").performClick()
        compose.mainClock.advanceTimeByFrame()
        compose.waitForIdle()
        assertTrue(printed().containsAll(listOf("Sharma Store", "Success", "Transaction ID: TXN1", "Card No.: 11",
            "Balance Amount :1000", "Transaction Amount : 250", "Transaction Type : Cash Withdrawal", "Thank you ")))
    }

    @Test
    fun `with no paired printer the dialog shows empty, its close icon hides it, and a disconnect forgets the printer`() {
        shadowOf(bondPrinter()).setBondedDevices(emptySet())
        val activity = openWithResult("pax", *success())
        compose.onNodeWithText("Print").performClick()
        compose.onNodeWithText("Select Printer to connect").assertExists()
        compose.onNodeWithText("BT-Printer").assertDoesNotExist()
        compose.onNodeWithContentDescription("close icon").performClick()
        compose.onNodeWithText("Select Printer to connect").assertDoesNotExist()

        GetPosConnectedPrinter.aemPrinter = AEMPrinter()
        activity.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED))
        compose.waitForIdle()
        assertNull(GetPosConnectedPrinter.aemPrinter)
        assertEquals("Device is disconnected", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `Bluetooth off asks to enable it, and without permission it is requested`() {
        shadowOf(bondPrinter()).setEnabled(false)
        val activity = openWithResult("pax", *success())
        compose.onNodeWithText("Print").performClick()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        shadowOf(host.app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        compose.onNodeWithText("Print").performClick()
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun `card-reader callbacks print RFID data, split packets and pair discovered printers`() {
        bondPrinter()
        val activity = open("sunmi")
        activity.mAemprinter = AEMPrinter()
        activity.onScanRFD("12345678X90")
        activity.onScanRFD("1234")
        compose.waitForIdle()
        assertEquals(listOf("1234567890"), printed())

        activity.onScanPacket("A|B^C|D^E")
        assertEquals("DE", ShadowLog.getLogsForTag("Response Array").last().msg)

        activity.mCardreader = com.isu.printer_library.vriddhi.CardReader(activity)
        activity.onScanDLCard("R SHARMA|S SHARMA|01-01-1990|DL42|RTO|01-01-2010|01-01-2030|01-01-2030")
        activity.onScanRCCard("WB01A1234|R SHARMA|2030")
        activity.mAemscrybedevice = com.isu.printer_library.vriddhi.AEMScrybeDevice(activity)
        activity.onDiscoveryComplete(arrayListOf("00:11:22:33:44:66", "00:11:22:33:44:77"))
        assertEquals(2, ShadowLog.getLogsForTag("STATUS").size)
    }
}
