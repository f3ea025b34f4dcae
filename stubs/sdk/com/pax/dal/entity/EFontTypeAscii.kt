// Stand-in for the PAX terminal SDK, which is not served by any registry here: ASCII font sizes.
package com.pax.dal.entity

enum class EFontTypeAscii { FONT_12_24, FONT_16_32, FONT_24_48 }
