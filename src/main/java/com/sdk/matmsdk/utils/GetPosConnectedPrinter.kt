package com.sdk.matmsdk.utils

import com.isu.printer_library.vriddhi.AEMPrinter

/** The Bluetooth printer that is connected, shared by the screens; null when none is. */
object GetPosConnectedPrinter {
    var aemPrinter: AEMPrinter? = null
}
