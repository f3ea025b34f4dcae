// Stand-in for the AEM Scrybe Bluetooth printer / card reader SDK, which is not served by any
// registry here. Printers are the phone's bonded Bluetooth devices, found by name; a connected
// printer is an AEMPrinter that prints to the log.
package com.isu.printer_library.vriddhi

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import java.io.IOException

@SuppressLint("MissingPermission")
class AEMScrybeDevice(scrybe: IAemScrybe) {
    var aemPrinter: AEMPrinter? = null
        private set

    private val bondedDevices: Set<BluetoothDevice>
        get() = BluetoothAdapter.getDefaultAdapter()?.bondedDevices ?: emptySet()

    val pairedPrinters: ArrayList<String>?
        get() = bondedDevices.mapTo(ArrayList()) { it.name }

    @Throws(IOException::class)
    fun connectToPrinter(printerName: String) {
        val device = bondedDevices.firstOrNull { it.name == printerName }
            ?: throw IOException("Service discovery failed")
        aemPrinter = AEMPrinter()
    }

    fun getCardReader(scanner: IAemCardScanner) = CardReader(scanner)

    fun pairPrinter(address: String): String {
        val device = BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(address)
        return if (device?.createBond() == true) "Pairing started with $address" else "Pairing failed with $address"
    }
}
