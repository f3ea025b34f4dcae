package com.sdk.matmsdk.ui.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun ErrorScreen() {
    val context = LocalContext.current
    // Back press finishes the host Activity instead of popping navigation; the cast throws unless
    // this screen is composed directly inside an Activity.
    BackHandler(enabled = true) {
        (context as Activity).finish()
    }
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The top-bar button leaves the same way as back.
                IconButton(onClick = { (context as Activity).finish() }) {

                }
            }
        },
        content = {

        }
    )
}
