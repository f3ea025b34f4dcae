// Stand-in for the AEM Scrybe Bluetooth printer / card reader SDK, which is not served by any
// registry here: the callback for the printers that a Bluetooth discovery found.
package com.isu.printer_library.vriddhi

interface IAemScrybe {
    fun onDiscoveryComplete(aemPrinterList: ArrayList<String>?)
}
