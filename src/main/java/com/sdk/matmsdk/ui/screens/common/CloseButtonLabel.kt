package com.sdk.matmsdk.ui.screens.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.CloseButton

internal class CloseButtonLabel(
   private val closeButton: CloseButton
) {
    @Composable
    operator fun RowScope.invoke() {
        // A missing text value shows empty. A missing or non-numeric fontSize keeps the default
        // size; a decimal one like "14.5" is used as is.
        Text(
            text = closeButton.text?.value ?: "",
            fontSize = closeButton.text?.fontSize?.toFloatOrNull()?.sp ?: TextUnit.Unspecified
        )
    }
}
