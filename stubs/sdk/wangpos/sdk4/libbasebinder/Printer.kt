// Stand-in for the built-in printer SDK of WPOS-3 terminals, which is not served by any registry
// here. Strings are kept in the print cache; printPaper prints them, one line each, to the log
// under the tag "StandInPrinter". The status is always 0 (ready).
package wangpos.sdk4.libbasebinder

import android.content.Context
import android.util.Log

class Printer(context: Context) {
    enum class Font { SANS_SERIF }

    enum class Align { LEFT, CENTER, RIGHT }

    private val cache = ArrayList<String>()

    fun setPrintType(type: Int) = 0

    fun getPrinterStatus(status: IntArray): Int {
        status[0] = 0
        return 0
    }

    fun printInit() = 0

    fun clearPrintDataCache(): Int {
        cache.clear()
        return 0
    }

    fun setGrayLevel(level: Int) = 0

    fun printString(text: String, size: Int, align: Align, bold: Boolean, underline: Boolean): Int {
        cache.addAll(text.split('\n'))
        return 0
    }

    fun printStringExt(
        text: String, letterSpacing: Int, lineSpacing: Float, scaleX: Float, font: Font, size: Int,
        align: Align, bold: Boolean, italic: Boolean, underline: Boolean
    ) = printString(text, size, align, bold, underline)

    fun printPaper(distance: Int): Int {
        cache.filter { it.isNotBlank() }.forEach { Log.i("StandInPrinter", it) }
        cache.clear()
        return 0
    }

    fun printFinish() = 0
}
