/*
 * Shows a full-screen error message from MatmSdkConstants.errorData under a top bar that holds
 * only a back arrow. The system back gesture and that arrow both finish the hosting Activity, so
 * there is no way to go back to earlier screens inside it. A null message is shown as empty text.
 */
package com.sdk.matmsdk.ui.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sdk.matmsdk.utils.MatmSdkConstants

@Composable
fun ErrorScreen() {
    // Both handlers cast this context to Activity, so the screen must be hosted directly by an
    // Activity.
    val context = LocalContext.current
    // Because it is always enabled, this catches every back press while the screen is composed and
    // ends the Activity instead of running the default back handling.
    BackHandler(enabled = true) {
        (context as Activity).finish()
    }
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                IconButton(onClick = { (context as Activity).finish() }) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
            }
        },
        content = {
            // The service app's errorResponse text, stored by MatmServiceScreen
            Text(text = MatmSdkConstants.errorData ?: "", color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    )
}
