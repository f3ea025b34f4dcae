package com.sdk.matmsdk.utils

import com.pax.dal.Printer
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode

/** The built-in printer of "A910" devices: lines are queued by printStr and printed by start(). */
object GetConnectToPrinter {
    private val printer = Printer()

    fun init() = printer.init()

    fun fontSet(asciiFontType: EFontTypeAscii, cFontType: EFontTypeExtCode) = printer.fontSet(asciiFontType, cFontType)

    fun leftIndents(indent: Short) = printer.leftIndent(indent.toInt())

    fun setInvert(isInvert: Boolean) = printer.invert(isInvert)

    fun printStr(str: String, charset: String?) = printer.printStr(str, charset)

    fun step(b: Int) = printer.step(b)

    fun spaceSet(wordSpace: Byte, lineSpace: Byte) = printer.spaceSet(wordSpace, lineSpace)

    fun start(): Int = printer.start()
}
