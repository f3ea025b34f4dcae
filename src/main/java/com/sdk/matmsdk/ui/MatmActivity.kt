package com.sdk.matmsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sdk.matmsdk.ui.theme.Compose_MatmTheme

/**
 * Preview only. The theme wraps no content, so this renders just the background.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    Compose_MatmTheme {

    }
}
