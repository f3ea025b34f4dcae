// Stand-in for the AEM Scrybe card reader SDK, which is not served by any registry here. A
// driving-licence or vehicle-registration card's data arrive as fields separated by '|', in the
// order of the data classes below.
package com.isu.printer_library.vriddhi

class CardReader(scanner: IAemCardScanner) {

    enum class CARD_TRACK

    class DLCardData(
        val NAME: String?, val SWD_OF: String?, val DOB: String?, val DL_NUM: String?,
        val ISS_AUTH: String?, val DOI: String?, val VALID_TP: String?, val VALID_NTP: String?
    )

    class RCCardData(val REG_NUM: String?, val REG_NAME: String?, val REG_UPTO: String?)

    private fun fields(buffer: String?) = buffer.orEmpty().split('|')

    fun decodeDLData(buffer: String?): DLCardData {
        val f = fields(buffer)
        return DLCardData(
            f.getOrNull(0), f.getOrNull(1), f.getOrNull(2), f.getOrNull(3),
            f.getOrNull(4), f.getOrNull(5), f.getOrNull(6), f.getOrNull(7)
        )
    }

    fun decodeRCData(buffer: String?): RCCardData {
        val f = fields(buffer)
        return RCCardData(f.getOrNull(0), f.getOrNull(1), f.getOrNull(2))
    }
}
