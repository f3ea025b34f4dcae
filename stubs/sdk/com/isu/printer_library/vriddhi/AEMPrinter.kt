// Stand-in for the AEM Scrybe Bluetooth printer SDK, which is not served by any registry here:
// each line of text sent to the printer goes to the log under the tag "StandInPrinter"; printer
// commands (text starting with ESC) and layout settings print nothing.
package com.isu.printer_library.vriddhi

import android.util.Log
import java.io.IOException

class AEMPrinter {

    @Throws(IOException::class)
    fun print(text: String?) {
        if (text == null || text.startsWith('\u001B')) return
        text.split('\n').filter { it.isNotBlank() }.forEach { Log.i("StandInPrinter", it) }
    }

    fun setFontType(fontType: Byte) {}

    fun POS_FontThreeInchCENTER() {}

    fun POS_FontThreeInchRIGHT() {}

    fun setCarriageReturn() {}
}
