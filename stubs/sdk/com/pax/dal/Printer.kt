// Stand-in for the built-in printer of PAX terminals (A910), whose SDK is not served by any
// registry here. Lines are queued, indented by the left indent (about 10 dots a character), and
// start() prints them, one each, to the log under the tag "StandInPrinter".
package com.pax.dal

import android.util.Log
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode

class Printer {
    private val queue = ArrayList<String>()
    private var indent = 0

    fun init() {
        queue.clear()
        indent = 0
    }

    fun fontSet(asciiFontType: EFontTypeAscii, cFontType: EFontTypeExtCode) {}

    fun leftIndent(indent: Int) {
        this.indent = indent
    }

    fun invert(isInvert: Boolean) {}

    fun printStr(str: String, charset: String?) {
        queue.add(" ".repeat(indent / 10) + str)
    }

    fun step(b: Int) {}

    fun spaceSet(wordSpace: Byte, lineSpace: Byte) {}

    fun start(): Int {
        queue.forEach { Log.i("StandInPrinter", it) }
        queue.clear()
        return 0
    }
}
