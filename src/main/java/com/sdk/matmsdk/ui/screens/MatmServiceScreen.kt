/*
 * Takes a JSON string from the host app, copies its fields into the shared static settings in
 * MatmSdkConstants, and then starts an external service app chosen by device_type. The launch
 * carries the raw JSON and the current latitude and longitude as intent extras. The result comes
 * back through an activity-result launcher and goes one of three ways: to an error screen, to the
 * transaction screen, or, when skipReceipt is set, straight to the finish listener, after which
 * the activity closes. Location is read through GpsTracker on every composition and saved to
 * shared preferences. Dialogs appear while their view-model flags are true and offer to install a
 * missing app, open settings, or end the activity. Parsing runs during composition, before the
 * one-shot launch effect reads device_type and the forwarded values.
 */
package com.sdk.matmsdk.ui.screens

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.ActivityCompat
import androidx.navigation.NavHostController
import com.sdk.matmsdk.MatmViewModel
import com.sdk.matmsdk.model.response.MatmTransactionResponse
import com.sdk.matmsdk.utils.GpsTracker
import com.sdk.matmsdk.utils.MatmRequireDataFromApp
import com.sdk.matmsdk.utils.MatmSdkConstants
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.BRAND_NAME
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.DEVICE_NAME
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.IS_BETA_USER
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.SHOP_NAME
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.apiUserName
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.applicationType
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.clientId
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.clientSecret
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.device_type
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.encryptedData
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.paramA
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.paramB
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.paramC
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.tokenFromCoreApp
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.transactionAmount
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.transactionType
import com.sdk.matmsdk.utils.MatmSdkConstants.Companion.userNameFromCoreApp
import org.json.JSONException
import org.json.JSONObject

/**
 * The body runs again on every recomposition, so the dialog checks, the location read and the JSON
 * parse are all repeated each time. Work that must happen once sits in LaunchedEffect blocks with
 * constant keys, so it runs once each time the screen enters composition: the permission request
 * and the app launch. When requiredData is null, requireDataFromApp becomes "" and no static
 * setting is changed.
 */
@Composable
fun MatmServiceScreen(
    viewModel: MatmViewModel,
    requiredData: String?,
    rootNavController: NavHostController
) {
    val context = LocalContext.current
    // Each dialog stays on screen while its flag is true. checkAppInstalledOrNot sets the install
    // flags, and the dialogs' own buttons clear them.
    if (viewModel.showDeviceTypeAlertMsg.value) {
        showDeviceTypeAlertMsg(viewModel, context)
    }
    if (viewModel.showIntegratedAlert.value) {
        showIntegratedAlert(viewModel, context)
    }
    if (viewModel.showSmartAlert.value) {
        showSmartAlert(viewModel, context)
    }
    // This runs before the launch effect, so latitude and longitude in the view model are as fresh
    // as GpsTracker can give them when sendDataToService reads them.
    GetLocation(context, viewModel)
    if (viewModel.askForLocationPermission.value) {
        // Keyed on Unit, the request is made once while this branch stays in composition, with
        // request code 1. The context must be an Activity, or the cast throws.
        LaunchedEffect(Unit) {
            ActivityCompat.requestPermissions(
                context as Activity,
                MatmRequireDataFromApp.locationPermissions, 1
            )
        }
    }
    // The raw string is kept so that sendDataToService can forward the whole JSON unchanged as the
    // dataToService extra.
    viewModel.requireDataFromApp.value = requiredData ?: ""
    if (requiredData != null) {
        // Only keys that are present overwrite a setting. The settings are static, so a missing
        // key leaves the value from any earlier session in place. All keys share one try, so a
        // JSONException on one key skips every key after it.
        try {
            val data = JSONObject(requiredData)
            if (data.has("brand_name")) BRAND_NAME = data.getString("brand_name")
            if (data.has("shop_name")) SHOP_NAME = data.getString("shop_name")
            // The value is read as a string and then converted with toBoolean, which ignores case.
            // "true" or a JSON true becomes true; "yes" or "1" becomes false.
            if (data.has("skipReceipt")) MatmSdkConstants.skipReceipt =
                data.getString("skipReceipt").toBoolean()
            if (data.has("device_type")) device_type = data.getString("device_type")
            // getBoolean accepts a JSON boolean or the strings "true" and "false". Any other value
            // throws, which ends parsing at this key.
            if (data.has("is_beta_user")) IS_BETA_USER = data.getBoolean("is_beta_user")
            // paramB and paramC are taken from the JSON; paramA is not set here.
            if (data.has("paramB")) paramB = data.getString("paramB")
            if (data.has("paramC")) paramC = data.getString("paramC")
            //core inputs
            if (data.has("transactionType")) {
                transactionType = data.getString("transactionType")
            }
            if (data.has("transactionAmount")) {
                transactionAmount = data.getString("transactionAmount")
            }
            if (data.has("applicationType")) {
                applicationType = data.getString("applicationType")
            }
            if (data.has("userName")) {
                userNameFromCoreApp = data.getString("userName")
            }
            if (data.has("device_name")) {
                DEVICE_NAME = data.getString("device_name")
            }

            //Non Core Input

            if (data.has("encryptedData")) {
                encryptedData = data.getString("encryptedData")
            }
            if (data.has("clientId")) {
                clientId = data.getString("clientId")
            }
            if (data.has("clientSecret")) {
                clientSecret = data.getString("clientSecret")
            }
            if (data.has("clientRefID")) {
                MatmSdkConstants.clientRefId = data.getString("clientRefID")
            }
            if (data.has("apiUserName")) {
                apiUserName = data.getString("apiUserName")
            }
            if (data.has("userName")) {
                MatmSdkConstants.userNameFromCoreApp = data.getString("userName")
            }
            if (data.has("device_name")) {
                MatmSdkConstants.DEVICE_NAME = data.getString("device_name")
            }
            if (data.has("loginID")) {
                MatmSdkConstants.loginID = data.getString("loginID")
            }

        } catch (e: JSONException) {
            // If the JSON itself cannot be parsed, no setting is changed. If a later key fails,
            // the keys before it are already applied.
            e.printStackTrace()
        }
    }
    // Handles the result returned by the external MATM application
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if (it.data != null && it.resultCode == Activity.RESULT_OK) {
                // The integer error is checked first. getIntExtra returns 0 when the extra is
                // absent or holds a different type. Only one branch is taken, so an intent that
                // carries both error extras goes to error_screen2.
                if (it.data!!.hasExtra("error1Response")) {
                    MatmSdkConstants.error2Data = it.data?.getIntExtra("error1Response", 0)
                    rootNavController.navigate("error_screen2")
                } else if (it.data!!.hasExtra("errorResponse")) {
                    MatmSdkConstants.errorData = it.data?.getStringExtra("errorResponse")
                    // The string error is stored in a static field before navigating, so
                    // error_screen can read it from there.
                    rootNavController.navigate("error_screen")
                } else {
                    if (it.data != null) {
                        // skipReceipt comes from the parsed JSON. When it is true, no receipt
                        // screen is shown; the result is handed to the host listener and the
                        // activity closes.
                        if (MatmSdkConstants.skipReceipt) {
                            val data = JSONObject()
                            try {
                                // JSONObject.put with a null value removes the key. Any extra the
                                // service app did not send is therefore left out of this JSON, not
                                // stored as null.
                                data.put("flag", it.data!!.getStringExtra("flag"))
                                data.put("TRANSACTION_ID", it.data!!.getStringExtra("TRANSACTION_ID"))
                                data.put(
                                    "TRANSACTION_TYPE",
                                    it.data!!.getStringExtra("TRANSACTION_TYPE")
                                )
                                data.put(
                                    "TRANSACTION_AMOUNT",
                                    it.data!!.getStringExtra("TRANSACTION_AMOUNT")
                                )
                                data.put("RRN_NO", it.data!!.getStringExtra("RRN_NO"))
                                data.put("RESPONSE_CODE", it.data!!.getStringExtra("RESPONSE_CODE"))
                                data.put("APP_NAME", it.data!!.getStringExtra("APP_NAME"))
                                data.put("AID", it.data!!.getStringExtra("AID"))
                                data.put("AMOUNT", it.data!!.getStringExtra("AMOUNT"))
                                data.put("MID", it.data!!.getStringExtra("MID"))
                                data.put("TID", it.data!!.getStringExtra("TID"))
                                data.put("TXN_ID", it.data!!.getStringExtra("TXN_ID"))
                                data.put("INVOICE", it.data!!.getStringExtra("INVOICE"))
                                data.put("CARD_TYPE", it.data!!.getStringExtra("CARD_TYPE"))
                                data.put("APPR_CODE", it.data!!.getStringExtra("APPR_CODE"))
                                data.put("CARD_NUMBER", it.data!!.getStringExtra("CARD_NUMBER"))
                                data.put(
                                    "CARD_HOLDERNAME",
                                    it.data!!.getStringExtra("CARD_HOLDERNAME")
                                )
                                // The brand and shop names come from the host's own input, so they
                                // are echoed back to the host alongside the transaction fields.
                                data.put(
                                    "brand_name",
                                    MatmSdkConstants.BRAND_NAME
                                )
                                data.put(
                                    "shop_name",
                                    MatmSdkConstants.SHOP_NAME
                                )
                                data.put("status_code", it.data!!.getStringExtra("status_code"))
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // The host must register MATMOnFinishListener before this screen runs,
                            // because the non-null assertion throws when it is missing. The
                            // listener gets the flag, the client reference id, the amount and the
                            // assembled JSON.
                            MatmSdkConstants.MATMOnFinishListener!!.onMatmSDKFinish(
                                it.data!!.getStringExtra("flag"),
                                MatmSdkConstants.clientRefId,
                                it.data!!.getStringExtra("TRANSACTION_AMOUNT"),
                                data
                            )
                            (context as Activity).finish()
                        } else {
                            // The receipt path also reads date_time, which the skipReceipt JSON
                            // does not include.
                            val matmTransactionResponse = MatmTransactionResponse(
                                it.data!!.getStringExtra("flag"),
                                it.data!!.getStringExtra("TRANSACTION_ID"),
                                it.data!!.getStringExtra("TRANSACTION_TYPE"),
                                it.data!!.getStringExtra("TRANSACTION_AMOUNT"),
                                it.data!!.getStringExtra("RRN_NO"),
                                it.data!!.getStringExtra("RESPONSE_CODE"),
                                it.data!!.getStringExtra("APP_NAME"),
                                it.data!!.getStringExtra("AID"),
                                it.data!!.getStringExtra("AMOUNT"),
                                it.data!!.getStringExtra("MID"),
                                it.data!!.getStringExtra("TID"),
                                it.data!!.getStringExtra("TXN_ID"),
                                it.data!!.getStringExtra("INVOICE"),
                                it.data!!.getStringExtra("CARD_TYPE"),
                                it.data!!.getStringExtra("APPR_CODE"),
                                it.data!!.getStringExtra("CARD_NUMBER"),
                                it.data!!.getStringExtra("CARD_HOLDERNAME"),
                                it.data!!.getStringExtra("status_code"),
                                it.data!!.getStringExtra("date_time")
                            )
                            // The response is stored in both the view model and the static field
                            // before navigating, so both hold it when transaction_screen opens.
                            viewModel.matmTransactionResponse.value = matmTransactionResponse
                            MatmSdkConstants.matmTransactionResponse = matmTransactionResponse
                            rootNavController.navigate("transaction_screen")
                        }
                    }
                }
            } else {
                (context as Activity).finish()
            }
        })
    // Picks the service application to launch based on the device type
    LaunchedEffect(true, block = {
        if (device_type.equals("Wiseasy", true) || device_type.equals("A910", true)) {
            checkAppInstalledOrNot("com.matm.integratedmatmsdkv2", context, viewModel, launcher)
        } else if (device_type.equals("pax", true) || device_type.equals("morefun", true)) {
            checkAppInstalledOrNot("com.iserveu.smartmatmsdkv2", context, viewModel, launcher)
        } else {
            Toast.makeText(context, "Application is not installed", Toast.LENGTH_SHORT).show()
        }
    })
}

/**
 * When the package is installed, this launches it. Otherwise it raises the matching dialog flag,
 * and the next recomposition of MatmServiceScreen shows that dialog. The catch also covers
 * failures from the launch itself. For example, a package with no launcher activity hits the null
 * assertion in sendDataToService, and the user sees the "Unable to open" toast.
 */
private fun checkAppInstalledOrNot(
    packageName: String,
    context: Context,
    viewModel: MatmViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val isAppInstalled = appInstalledOrNot(packageName, context)
    try {
        if (isAppInstalled) {
            sendDataToService(packageName, context, viewModel, launcher)
        } else {
            if (packageName == "com.matm.integratedmatmsdkv2") {
                viewModel.showIntegratedAlert.value = true
            } else if (packageName == "com.iserveu.smartmatmsdkv2") {
                viewModel.showSmartAlert.value = true
            } else {
                Toast.makeText(context, "App not found", Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: Exception) {
        Toast.makeText(context, "Unable to open the application", Toast.LENGTH_SHORT).show()
    }
}

/**
 * getLaunchIntentForPackage returns null when the package has no launcher activity, and the
 * assertion below then throws to the caller.
 */
private fun sendDataToService(
    packageName: String, context: Context, viewModel: MatmViewModel, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val launchIntent =
        context.packageManager.getLaunchIntentForPackage(packageName)
    // getLaunchIntentForPackage sets FLAG_ACTIVITY_NEW_TASK. A result-returning launch with that
    // flag gets an immediate cancel, so clearing the flags lets the service app's real result
    // reach the launcher.
    launchIntent!!.flags = 0
    // The service app receives the host's JSON exactly as it arrived, or "" when none was given.
    launchIntent.putExtra("dataToService", viewModel.requireDataFromApp.value)
    launchIntent.putExtra("latitude", viewModel.latitude.value)
    launchIntent.putExtra("longitude", viewModel.longitude.value)
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    launcher.launch(launchIntent)
}

/**
 * This overload sends individual settings instead of the raw JSON, and also passes an activity
 * name to the service app. The applicationType check is exact and case-sensitive. "CORE" sends the
 * user name and token; any other value sends the login id and encrypted data, with an empty
 * ApplicationType.
 */
private fun sendDataToService(
    packageName: String, activityName: String, context: Context, viewModel: MatmViewModel, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val launchIntent =
        context.packageManager.getLaunchIntentForPackage(packageName)
    // Flags are cleared for the same reason as in the overload above: so the launch can return a
    // result.
    launchIntent!!.flags = 0
    launchIntent.putExtra("ActivityName", activityName)
    if (applicationType == "CORE") {
        launchIntent.putExtra("UserName", userNameFromCoreApp)
        launchIntent.putExtra("UserToken", tokenFromCoreApp)
        launchIntent.putExtra("ApplicationType", "CORE")
    } else {
        launchIntent.putExtra("LoginID", MatmSdkConstants.loginID)
        launchIntent.putExtra("EncryptedData", MatmSdkConstants.encryptedData)
        launchIntent.putExtra("ApplicationType", "")
    }
    // paramA is not set by MatmServiceScreen, so it carries whatever value MatmSdkConstants holds.
    launchIntent.putExtra("ParamA", paramA)
    launchIntent.putExtra("ParamB", paramB)
    launchIntent.putExtra("ParamC", paramC)
    launchIntent.putExtra("latitude", viewModel.latitude.value)
    launchIntent.putExtra("longitude", viewModel.longitude.value)
    launchIntent.putExtra("Amount", transactionAmount)
    launchIntent.putExtra("TransactionType", transactionType)
    launchIntent.putExtra("deviceName", DEVICE_NAME)
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    launcher.launch(launchIntent)
}

/**
 * Builds the same intent as the first sendDataToService, with the raw JSON plus the coordinates,
 * and launches it for a result.
 */
private fun sendDataToServiceWiseasy(
    packageName: String,
    context: Context,
    viewModel: MatmViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val launchIntent =
        context.packageManager.getLaunchIntentForPackage(packageName)
    launchIntent!!.flags = 0
    launchIntent.putExtra("dataToService", viewModel.requireDataFromApp.value)
    launchIntent.putExtra("latitude", viewModel.latitude.value)
    launchIntent.putExtra("longitude", viewModel.longitude.value)
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    launcher.launch(launchIntent)
}

/**
 * getPackageInfo throws NameNotFoundException when the package is not visible to this app, and
 * that is turned into false. GET_ACTIVITIES only adds activity details to the returned info; the
 * info itself is not used.
 */
private fun appInstalledOrNot(packageName: String, context: Context): Boolean {
    val pm: PackageManager = context.packageManager
    return try {
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

@Composable
private fun GetLocation(context: Context, viewModel: MatmViewModel) {
    // A new GpsTracker is built on every recomposition, so location is read again each time.
    val gps = GpsTracker(context, viewModel)
    if (gps.canGetLocation()) {
        val latitude = gps.latitude
        val longitude = gps.longitude
        viewModel.latitude.value = latitude
        viewModel.longitude.value = longitude
        // latLong is the two values joined by a comma. For example, 12.5 and 77.25 give
        // "12.5,77.25".
        viewModel.latLong.value = latitude.toString() + "," + longitude.toString()
    } else {
        // While location cannot be read, this sets showDialog to true again on each recomposition.
        // A dialog dismissed with No therefore comes back on the next recomposition.
        viewModel.showDialog.value = true
        ShowAlertDialog(viewModel = viewModel)
    }
    // This runs after either branch, so a failed read saves whatever latLong already holds.
    SaveLocation(viewModel)
}

@Composable
private fun SaveLocation(viewModel: MatmViewModel) {
    // Writes to the "LastLatlong" preferences on every recomposition. apply() commits in the
    // background, without blocking composition.
    val context = LocalContext.current
    val prefs = context.getSharedPreferences("LastLatlong", Context.MODE_PRIVATE)
    val editor = prefs.edit()
    // An empty latLong stores null. For SharedPreferences this removes the key, so readers see it
    // as absent, not as an empty string.
    editor.putString(
        "latLong",
        if (viewModel.latLong.value.isNotEmpty()) {
            viewModel.latLong.value
        } else {
            null
        }
    )
    editor.apply()
}

/**
 * Back and outside taps are disabled, so the dialog closes only through Yes or No. Yes opens the
 * system location settings, and both buttons clear showDialog.
 */
@Composable
fun ShowAlertDialog(viewModel: MatmViewModel) {
    val context = LocalContext.current
    if (viewModel.showDialog.value) {
        AlertDialog(
            onDismissRequest = { viewModel.showDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    context.startActivity(intent)
                    viewModel.showDialog.value = false
                }) {
                    Text("Yes", color = Color.Black)
                }
            },
            dismissButton = { TextButton(onClick = { viewModel.showDialog.value = false }) { Text("No", color = Color.Black) } },
            title = { Text(text = "Enable GPS") },
            text = { Text(text = "Your GPS is disabled, click on YES to enable") },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        )
    }
}

/**
 * Yes opens the service app's store page and clears the flag. No clears the flag and finishes the
 * host activity, ending the flow.
 */
@Composable
fun showMatmAlert(
    viewModel: MatmViewModel,
    context: Context,
) {
    AlertDialog(
        onDismissRequest = {
            viewModel.showMatmAlert.value = false
        },
        confirmButton = {
            TextButton(onClick = {
                redirectToMatm2PlayStore(context)
                viewModel.showMatmAlert.value = false
            }) {
                Text("Yes", color = Color.Black)
            }
        },
        dismissButton = {
            TextButton(onClick = {
                viewModel.showMatmAlert.value = false
                (context as Activity).finish()
            }) {
                Text("No", color = Color.Black)
            }
        },
        title = {
            Text("MATM Service")
        },
        text = {
            Text("The MATM service application is not installed on your device. Click Yes to install it.")
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * Shown when the first device group's package is missing. No clears the flag and finishes the
 * activity. Yes opens the store link; this handler does not clear the flag.
 */
@Composable
fun showIntegratedAlert(
    viewModel: MatmViewModel,
    context: Context
) {
    AlertDialog(
        onDismissRequest = {
            viewModel.showIntegratedAlert.value = false
        },
        confirmButton = {
            TextButton(onClick = {
                redirectToIntegratedMatmplayStore(context)
            }) {
                Text("Yes", color = Color.Black)
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    viewModel.showIntegratedAlert.value = false
                    (context as Activity).finish()
                }
            ) { Text("No", color = Color.Black) }
        },
        title = {
            Text("Integrated Matm")
        },
        text = {
            Text("The Integrated Matm application is not installed on your device. Click Yes to install it.")
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * NO_HISTORY keeps the store screen off the back stack. MULTIPLE_TASK together with NEW_DOCUMENT
 * opens it as its own task.
 */
fun redirectToMatm2PlayStore(context: Context) {
    val httpLink =
        "https://play.google.com/store/apps/details?id=com.matm.matmservice&hl=en_US"
    val playStoreIntent: Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(httpLink)).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }
    // If no app can handle the flagged intent, the same link is tried once more as a plain VIEW
    // intent without flags. A second ActivityNotFoundException is not caught here.
    try {
        context.startActivity(playStoreIntent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.matm.matmservice&hl=en_US"
                )
            )
        )
    }
}

/**
 * Opens a fixed download link with the same flags and the same fallback as
 * redirectToMatm2PlayStore.
 */
fun redirectToIntegratedMatmplayStore(context: Context) {
    val httpLink = "https://liveappstore.in/shareapp?com.matm.integratedmatmsdk="
    val playStoreIntent: Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(httpLink)).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }
    try {
        context.startActivity(playStoreIntent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://liveappstore.in/shareapp?com.matm.integratedmatmsdk="
                )
            )
        )
    }
}

/**
 * packageName is passed on, but the redirect it calls uses a fixed link and does not read it. No
 * finishes the host activity.
 */
@Composable
fun showAlertPOSWiseasyDataModel(
    viewModel: MatmViewModel,
    packageName: String,
    context: Context
) {
    AlertDialog(
        onDismissRequest = {
            viewModel.showAlertPOSWiseasyDataModel.value = false
        },
        confirmButton = {
            TextButton(onClick = {
                redirectToPlayStorePOSWiseasyDataModel(packageName, context)
                viewModel.showAlertPOSWiseasyDataModel.value = false
            }) {
                Text("Yes", color = Color.Black)
            }
        },
        dismissButton = {
            TextButton(onClick = {
                viewModel.showAlertPOSWiseasyDataModel.value = false
                (context as Activity).finish()
            }) {
                Text("No", color = Color.Black)
            }
        },
        title = {
            Text("Update Required")
        },
        text = {
            Text("The Please Update Integrated Matm application is Installed on your device. Click Yes to Update it.")
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * Same flag and fallback pattern as the other redirects. The packageName parameter is not used;
 * the link is fixed.
 */
fun redirectToPlayStorePOSWiseasyDataModel(packageName: String, context: Context) {
    val httpLink = "https://liveappstore.in/shareapp?com.matm.integratedmatm="
    val playStoreIntent: Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(httpLink)).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }
    try {
        context.startActivity(playStoreIntent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://liveappstore.in/shareapp?com.matm.integratedmatm="
                )
            )
        )
    }
}

/**
 * Shown when the second device group's package is missing. Yes opens that package's download page
 * and clears the flag; No clears it and finishes the activity.
 */
@Composable
fun showSmartAlert(
    viewModel: MatmViewModel,
    context: Context
) {
    AlertDialog(
        onDismissRequest = {
            viewModel.showSmartAlert.value = false
        },
        confirmButton = {
            TextButton(onClick = {
                redirectToSmartMatm("com.iserveu.smartmatmsdkv2", context)
                viewModel.showSmartAlert.value = false
            }) {
                Text("Yes", color = Color.Black)
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    viewModel.showSmartAlert.value = false
                    (context as Activity).finish()
                }
            ) { Text("No", color = Color.Black) }
        },
        title = {
            Text("Smart Matm SDK")
        },
        text = {
            Text("The Smart Matm SDK application is not installed on your device. Click Yes to install it.")
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * Same flags and fallback as redirectToMatm2PlayStore, but with a different fixed store link.
 */
fun redirectToPlayStore(context: Context) {
    val httpLink = "https://play.google.com/store/apps/details?id=com.matm.matmservice_1&hl=en_US"
    val playStoreIntent: Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(httpLink)).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }
    try {
        context.startActivity(playStoreIntent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.matm.matmservice_1&hl=en_US"
                )
            )
        )
    }
}

/**
 * packageName is not read. Yes opens the store page from redirectToPlayStore; No finishes the
 * activity.
 */
@Composable
fun showAlertPOSWiseasy(
    viewModel: MatmViewModel,
    packageName: String,
    context: Context
) {
    AlertDialog(
        onDismissRequest = {
            viewModel.showAlertPOSWiseasy.value = false
        },
        confirmButton = {
            TextButton(onClick = {
                redirectToPlayStore(context)
                viewModel.showAlertPOSWiseasy.value = false
            }) {
                Text("Yes", color = Color.Black)
            }
        },
        dismissButton = {
            TextButton(onClick = {
                viewModel.showAlertPOSWiseasy.value = false
                (context as Activity).finish()
            }) {
                Text("No", color = Color.Black)
            }
        },
        title = {
            Text("Matm Service")
        },
        text = {
            Text("The Matm service application is not Installed on your device. Click Yes to Install it.")
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * The first link is built as a fixed prefix, then the package name, then "=". The fallback builds
 * a different link, a store details page for the same package, so the fallback is not a retry of
 * the same address.
 */
fun redirectToSmartMatm(packageName: String, context: Context) {
    val httpLink = "https://liveappstore.in/shareapp?" + packageName + "="
    val playStoreIntent: Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(httpLink)).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }
    try {
        context.startActivity(playStoreIntent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en_US"
                )
            )
        )
    }
}

/**
 * Retry clears the flag and recreates the activity. The screen then composes again, and the launch
 * effect reruns with whatever device_type holds at that point. No clears only the flag and leaves
 * the activity open.
 */
@Composable
fun showDeviceTypeAlertMsg(
    viewModel: MatmViewModel,
    context: Context
) {
    AlertDialog(
        onDismissRequest = {
            viewModel.showDeviceTypeAlertMsg.value = false
        },
        confirmButton = {
            TextButton(onClick = {
                viewModel.showDeviceTypeAlertMsg.value = false
                (context as Activity).recreate()
            }) {
                Text("Retry", color = Color.Black)
            }
        },
        dismissButton = {
            TextButton(onClick = {
                viewModel.showDeviceTypeAlertMsg.value = false
            }) {
                Text("No", color = Color.Black)
            }
        },
        title = {
            Text("Device Type")
        },
        text = {
            Text("The Device type is Not Registred in your package.")
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}
