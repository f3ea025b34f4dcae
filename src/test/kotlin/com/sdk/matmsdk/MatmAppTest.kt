package com.sdk.matmsdk

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.sdk.matmsdk.sduiJSONmatm.common.NetworkResource
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.GetPosConnectedPrinter
import com.sdk.matmsdk.utils.MatmSdkConstants
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.MatmHost

/** The app started as the README's start does: BaseApplication, Koin, MatmActivity with "data". */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
abstract class MatmAppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var host: MatmHost

    @Before
    fun startHost() {
        MatmSdkConstants.skipReceipt = false
        MatmSdkConstants.device_type = ""
        MatmSdkConstants.matmTransactionResponse = null
        MatmSdkConstants.MATMOnFinishListener = null
        GetPosConnectedPrinter.aemPrinter = null
        host = MatmHost()
    }

    @After
    fun stopHost() = host.close()

    fun data(vararg fields: Pair<String, Any>) =
        JSONObject(mapOf("shop_name" to "Sharma Store", "brand_name" to "Draviro Pay", *fields)).toString()

    fun open(deviceType: String, vararg fields: Pair<String, Any>): MatmActivity {
        host.launch(data("device_type" to deviceType, *fields))
        compose.waitForIdle()
        return host.activity!!
    }

    /** Opens the app with the service apps installed and answers with these result extras. */
    fun openWithResult(deviceType: String, vararg result: Pair<String, Any>, fields: Array<Pair<String, Any>> = emptyArray()): MatmActivity {
        host.installServiceApps()
        val activity = open(deviceType, *fields)
        host.answerServiceApp(JSONObject(mapOf(*result)))
        compose.waitUntil(10_000) { activity.viewModel.uiApiResponse.value !is NetworkResource.Loading<*>? }
        compose.waitForIdle()
        return activity
    }

    fun success(vararg more: Pair<String, Any>) = arrayOf(
        "flag" to "success", "TRANSACTION_ID" to "TXN1", "TRANSACTION_TYPE" to "cash", "TRANSACTION_AMOUNT" to "250",
        "RRN_NO" to "412345678901", "AMOUNT" to "1000", "MID" to "MID1", "TID" to "TID1", "CARD_TYPE" to "visa",
        "CARD_NUMBER" to "4111XXXX1111D2512", "CARD_HOLDERNAME" to "R SHARMA", "date_time" to "16-12-2026 10:15:00", *more
    )
}
