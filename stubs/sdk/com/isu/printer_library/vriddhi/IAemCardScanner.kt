// Stand-in for the AEM Scrybe Bluetooth printer / card reader SDK, which is not served by any
// registry here: the callbacks of the card reader.
package com.isu.printer_library.vriddhi

interface IAemCardScanner {
    fun onScanMSR(buffer: String?, cardtrack: CardReader.CARD_TRACK?)
    fun onScanDLCard(buffer: String?)
    fun onScanRCCard(buffer: String?)
    fun onScanRFD(buffer: String?)
    fun onScanPacket(buffer: String?)
}
