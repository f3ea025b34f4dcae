package com.sdk.matmsdk.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val blueText = Color(0xFF1F3C88)

@Composable
fun Compose_MatmTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
