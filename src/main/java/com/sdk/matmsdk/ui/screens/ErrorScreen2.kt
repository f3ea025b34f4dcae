/*
 * Renders a full-screen error view whose message is chosen from the numeric code in
 * MatmSdkConstants.error2Data, and closes the hosting Activity when the user leaves. The code is
 * read on each composition and mapped to a fixed label in a when block. The label is shown under
 * an error icon. The system back gesture and the top-bar arrow both finish the Activity instead of
 * returning to an earlier screen.
 */
package com.sdk.matmsdk.ui.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sdk.matmsdk.R
import com.sdk.matmsdk.utils.MatmSdkConstants

@Composable
fun ErrorScreen2() {

    val context = LocalContext.current
    // Every pass through the when below overwrites this value, so the initial empty string is
    // never what the Text shows.
    var errorText by remember { mutableStateOf("") }

    when(MatmSdkConstants.error2Data){
        4001 -> {
            errorText = "BlockCard"
        }

        4003 -> {
            errorText = "BlockApplication"
        }
        4006 -> {
            errorText = "UnknownAID"
        }

        4011 -> {
            errorText = "Transaction is denied"
        }

        4046 -> {
            errorText = "CardExpire"
        }
        else ->{
            // Any code not matched by the five branches above, including values near them such as
            // 4002, gets this generic label.
            errorText = "Error"
        }
    }

    // Passing true keeps the handler always enabled. The cast requires the composable to be hosted
    // in an Activity context, or it throws ClassCastException.
    BackHandler(true) {
        (context as Activity).finish()
    }

    Scaffold(
        topBar = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // This repeats the back handler's cast and finish, so both exits behave the same
                // way.
                IconButton(onClick = { (context as Activity).finish() }) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null
                    )
                }
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed spacers place the icon 85dp below the top and the text 35dp below the
            // icon.
            Spacer(modifier = Modifier.height(85.dp))
            Image(painter = painterResource(id = R.drawable.ic_error), contentDescription = "", modifier = Modifier.size(85.dp))

            Spacer(modifier = Modifier.height(35.dp))

            Text(text = errorText, color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
           
        }

    }
}
