// Stand-in for the PAX terminal SDK, which is not served by any registry here: extended-code font
// sizes.
package com.pax.dal.entity

enum class EFontTypeExtCode { FONT_16_32, FONT_24_48 }
