package com.sdk.matmsdk.ui.screens.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.sdk.matmsdk.sduiJSONmatm.data.remote.dto.CloseButton

internal class CloseButtonLabel(
   private val closeButton: CloseButton
) {
    @Composable
    operator fun RowScope.invoke() {
        // A missing text value shows empty, but a null text or fontSize throws, as does a
        // non-integer fontSize like "14.5".
        Text(
            text = closeButton.text?.value ?: "",
            fontSize = closeButton.text?.fontSize?.let {
                Integer.parseInt(it)
            }!!.sp
        )
    }
}
