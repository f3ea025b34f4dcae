/*
 * Drives MatmActivity the way a calling app opens it and checks what happens before and after the
 * card-service app runs. It covers the caller's JSON being copied into MatmSdkConstants, the
 * location being read and stored, the GPS and permission prompts, and the device type choosing a
 * service app or offering the store. It also covers the result handed back being routed to an
 * error screen, the caller's finish listener, the status screen, or finish. Unless a test changes
 * them first, GPS is on, location permission is granted and the last fix is 22.5726,88.3639, which
 * is why the location assertions expect those numbers.
 */
package com.sdk.matmsdk

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sdk.matmsdk.utils.MatmSdkConstants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ServiceScreenTest : MatmAppTest() {

    @Test
    fun `with data the service screen opens, without it a toast and finish`() {
        // "sunmi" maps to neither service app, and none is installed here, so the activity stays
        // on the service screen instead of launching anything.
        val activity = open("sunmi")
        assertEquals("matmService_screen", activity.navController.currentDestination?.route)
        assertFalse(activity.isFinishing)

        // Launching without a "data" extra takes the missing-data path, which toasts and finishes
        // in one go.
        host.launch(null)
        compose.waitForIdle()
        assertEquals("Require Data is Missing", ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity!!.isFinishing)
    }

    @Test
    fun `the caller's data lands in the constants and malformed JSON is caught`() {
        // Each field gets a distinct value, so a field copied into the wrong constant shows up as
        // a mismatch in the list comparison below.
        open(
            "A910", "skipReceipt" to "true", "is_beta_user" to true, "paramB" to "b", "paramC" to "c",
            "transactionType" to "cash", "transactionAmount" to "500", "applicationType" to "CORE",
            "userName" to "user1", "device_name" to "dev", "encryptedData" to "enc", "clientId" to "id",
            "clientSecret" to "secret", "clientRefID" to "ref", "apiUserName" to "api", "loginID" to "login"
        )
        with(MatmSdkConstants) {
            // BRAND_NAME and SHOP_NAME are not among the fields passed above, so these values come
            // from the data that open builds around them.
            assertEquals(listOf("Draviro Pay", "Sharma Store", "A910"), listOf(BRAND_NAME, SHOP_NAME, device_type))
            assertTrue(skipReceipt && IS_BETA_USER)
            assertEquals(
                listOf("b", "c", "cash", "500", "CORE", "user1", "dev", "enc", "id", "secret", "ref", "api", "login"),
                listOf(paramB, paramC, transactionType, transactionAmount, applicationType, userNameFromCoreApp,
                    DEVICE_NAME, encryptedData, clientId, clientSecret, clientRefId, apiUserName, loginID)
            )
        }
        // The activity must still be running after unparseable data, which shows the JSON error is
        // caught rather than ending the activity.
        host.launch("{not json")
        compose.waitForIdle()
        assertFalse(host.activity!!.isFinishing)
    }

    @Test
    fun `location goes to the view model and is saved`() {
        val activity = open("pax")
        // The fix is turned into a "latitude,longitude" string, and the same string is persisted
        // under key "latLong" in the "LastLatlong" preferences.
        assertEquals("22.5726,88.3639", activity.viewModel.latLong.value)
        val prefs = activity.getSharedPreferences("LastLatlong", Context.MODE_PRIVATE)
        assertEquals("22.5726,88.3639", prefs.getString("latLong", null))
    }

    @Test
    fun `location off asks to enable GPS, and without permission it is requested`() {
        // Disabling the GPS provider before opening is what makes the Enable GPS dialog appear.
        shadowOf(host.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val activity = open("sunmi")
        compose.onNodeWithText("Enable GPS").assertExists()
        compose.onNodeWithText("Yes").performClick()
        // Yes sends the user to the system location settings and dismisses the dialog.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        compose.onNodeWithText("Enable GPS").assertDoesNotExist()

        shadowOf(host.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With GPS back on but both permissions denied, the second opening requests permissions,
        // and fine location comes first in that request.
        shadowOf(host.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val second = open("sunmi")
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(second).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun `the device type picks the service app and hands the data over`() {
        // Both apps must be installed before opening; otherwise the store dialog path runs
        // instead, as in the next test.
        host.installServiceApps()
        // Both "PAX" here and "pax" in the other tests reach the smart app, so the match does not
        // depend on case for that type.
        for ((deviceType, app) in listOf("Wiseasy" to "com.matm.integratedmatmsdkv2", "a910" to "com.matm.integratedmatmsdkv2",
            "PAX" to "com.iserveu.smartmatmsdkv2", "morefun" to "com.iserveu.smartmatmsdkv2")) {
            val activity = open(deviceType)
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            // deviceType is passed as the assertion message so that a failure names the case that
            // broke.
            assertEquals(deviceType, app, intent.component?.packageName)
            // The caller's JSON is forwarded as the dataToService string, and the coordinates go
            // as separate doubles that must match exactly (delta 0.0).
            assertEquals(data("device_type" to deviceType), intent.getStringExtra("dataToService"))
            assertEquals(22.5726, intent.getDoubleExtra("latitude", 0.0), 0.0)
            assertEquals(88.3639, intent.getDoubleExtra("longitude", 0.0), 0.0)
        }
        // Even with both apps installed, a type outside the mapping only toasts and starts
        // nothing.
        val other = open("sunmi")
        assertEquals("Application is not installed", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(other).nextStartedActivityForResult)
    }

    @Test
    fun `a missing service app offers the store, and No finishes`() {
        // No service app is installed in this test, so opening with Wiseasy shows the Integrated
        // Matm install dialog.
        val integrated = open("Wiseasy")
        compose.onNodeWithText("Integrated Matm").assertExists()
        compose.onNodeWithText("Yes").performClick()
        val store = shadowOf(integrated).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://liveappstore.in/shareapp?com.matm.integratedmatmsdk=", store.dataString)
        // The dialog is still on screen after Yes, which this No click relies on; No finishes the
        // activity and removes the dialog.
        compose.onNodeWithText("No").performClick()
        assertTrue(integrated.isFinishing)
        compose.onNodeWithText("Integrated Matm").assertDoesNotExist()

        val smart = open("pax")
        compose.onNodeWithText("Smart Matm SDK").assertExists()
        compose.onNodeWithText("Yes").performClick()
        assertEquals("https://liveappstore.in/shareapp?com.iserveu.smartmatmsdkv2=", shadowOf(smart).nextStartedActivity.dataString)
        compose.onNodeWithText("Smart Matm SDK").assertDoesNotExist()
    }

    @Test
    fun `error results show their screens`() {
        // Each numeric error1Response code is expected to produce its own text on error_screen2;
        // 9999 expects the plain "Error" text.
        val codes = mapOf(4001 to "BlockCard", 4003 to "BlockApplication", 4006 to "UnknownAID",
            4011 to "Transaction is denied", 4046 to "CardExpire", 9999 to "Error")
        for ((code, text) in codes) {
            val activity = openWithResult("pax", "error1Response" to code)
            assertEquals("error_screen2", activity.navController.currentDestination?.route)
            compose.onNodeWithText(text).assertExists()
        }
        // A string errorResponse goes to error_screen instead, and Back there finishes the
        // activity.
        val activity = openWithResult("pax", "errorResponse" to "Terminal not registered")
        assertEquals("error_screen", activity.navController.currentDestination?.route)
        compose.onNodeWithText("Terminal not registered").assertIsDisplayed()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `with skipReceipt the caller's listener gets the result and the activity finishes`() {
        // told stays null unless the listener runs, so a missing call fails the comparison below.
        var told: List<Any?>? = null
        MatmSdkConstants.MATMOnFinishListener = object : MatmSdkConstants.OnMatmSDKFinishListener {
            override fun onMatmSDKFinish(flag: String?, clientRefId: String?, amount: String?, data: JSONObject) {
                told = listOf(flag, clientRefId, amount, data.getString("RRN_NO"), data.getString("shop_name"))
            }
        }
        val activity = openWithResult("pax", *success(), fields = arrayOf("skipReceipt" to "true", "clientRefID" to "REF9"))
        // The expected list mixes sources: the caller's REF9 and shop name, and the result's
        // amount and RRN.
        assertEquals(listOf("success", "REF9", "250", "412345678901", "Sharma Store"), told)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a success result opens the status screen and a cancelled one finishes`() {
        val activity = openWithResult("pax", *success())
        assertEquals("transaction_screen", activity.navController.currentDestination?.route)
        assertEquals("TXN1", activity.viewModel.matmTransactionResponse.value?.TRANSACTION_ID)

        // Installing the apps lets "pax" start the smart app, which answerServiceApp needs in
        // order to find a started activity to answer.
        host.installServiceApps()
        val cancelled = open("pax")
        // A cancelled result with no extras finishes the activity instead of opening any screen.
        host.answerServiceApp(JSONObject(), Activity.RESULT_CANCELED)
        assertTrue(cancelled.isFinishing)
    }
}
