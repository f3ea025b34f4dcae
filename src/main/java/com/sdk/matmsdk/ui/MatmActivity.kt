/*
 * Hosts the SDK's Compose navigation, which starts only when the launching intent carries a "data"
 * string extra, and receives the printer library's card-scan and discovery callbacks. While the
 * activity is resumed, a receiver listens for Bluetooth ACL events and clears the shared
 * GetPosConnectedPrinter printer on disconnect; onPause unregisters it, so the two calls must stay
 * paired. ShowBluetoothDevices runs onClick if a printer is already held. Otherwise it lists
 * paired printers in a dialog, and on selection it connects, stores the printer and card reader,
 * and toggles viewModel.isStartPrinting and printClicked to report the outcome. The scan callbacks
 * decode or split the scanned buffer into fields, or send it to the connected printer.
 */
package com.sdk.matmsdk.ui

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.isu.printer_library.vriddhi.AEMPrinter
import com.isu.printer_library.vriddhi.AEMScrybeDevice
import com.isu.printer_library.vriddhi.CardReader
import com.isu.printer_library.vriddhi.IAemCardScanner
import com.isu.printer_library.vriddhi.IAemScrybe
import com.sdk.matmsdk.MatmViewModel
import com.sdk.matmsdk.presenter.NavigationContainer
import com.sdk.matmsdk.ui.theme.Compose_MatmTheme
import com.sdk.matmsdk.utils.BluetoothDeviceDialog
import com.sdk.matmsdk.utils.GetPosConnectedPrinter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MatmActivity : ComponentActivity(), IAemCardScanner, IAemScrybe {

    /**
     * Assigned only inside setContent when the "data" extra is present; reading it before the
     * first composition throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavHostController

    /**
     * A new receiver is created on every onResume, and onPause unregisters whichever instance is
     * current.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    var mAemscrybedevice: AEMScrybeDevice? = null
    var mCardreader: CardReader? = null
    var mAemprinter: AEMPrinter? = null
    private var cardTrackType: CardReader.CARD_TRACK? = null
    private var creditData: String? = null
    private var tempdata: String? = null
    private var replacedData: String? = null
    private var responseString: String? = null
    /**
     * A single slot holding the third segment of the last scanned packet with every '^' removed.
     */
    private val responseArray = arrayOfNulls<String>(1)
    private var response: String? = null
    private var printerList: ArrayList<String>? = null
    /**
     * Raw "data" string extra, passed unparsed to NavigationContainer.
     */
    private var dataObject: String? = null

    lateinit var viewModel: MatmViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {

            // If the extra is missing, the activity shows a toast, finishes and returns from the
            // composable, so no navigation is built.
            if (intent!=null){
                if (!intent.hasExtra("data")){
                    Toast.makeText(this, "Require Data is Missing", Toast.LENGTH_SHORT).show()
                    finish()
                    return@setContent
                }

                dataObject = intent.getStringExtra("data")
                navController = rememberNavController()
                // Obtained from Koin inside the composition, like navController, so it is only
                // available once content has composed.
                viewModel= getViewModel<MatmViewModel>()
                NavigationContainer(navController,viewModel,dataObject)

            }else{
                // With a null intent only a toast is shown; the activity stays open and nothing
                // else is composed.
                Toast.makeText(this, "Require Data is Missing", Toast.LENGTH_SHORT).show()
            }


        }
    }

    override fun onResume() {
        super.onResume()
        // Registration happens on each resume, and the matching unregister happens in onPause.
        bluetoothBroadcastReceiver()
    }

    private fun bluetoothBroadcastReceiver() {
        // Listen for Bluetooth connection changes
        val filter = IntentFilter()
        broadcastReceiver = object : BroadcastReceiver() {
            var device: BluetoothDevice? = null
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                if (BluetoothDevice.ACTION_ACL_CONNECTED == action) {

                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
                    // Clearing the shared printer makes the next ShowBluetoothDevices call show
                    // the picker again instead of calling onClick.
                    GetPosConnectedPrinter.aemPrinter = null
                    Toast.makeText(applicationContext, "Device is disconnected", Toast.LENGTH_SHORT).show()
                }
            }
        }
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        // DISCONNECT_REQUESTED is in the filter but matches neither branch in onReceive, so it has
        // no effect.
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        registerReceiver(broadcastReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        // Balances the registerReceiver call made in onResume; onPause always follows a resume, so
        // the receiver is registered at this point.
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Keeps the track type and raw magnetic-stripe data in activity fields; the UI-thread block
     * does nothing.
     */
    override fun onScanMSR(buffer: String?, cardtrack: CardReader.CARD_TRACK?) {
        cardTrackType = cardtrack
        creditData = buffer
        runOnUiThread {

        }
    }

    /**
     * Because this is composable, each recomposition replaces printerList and creates a fresh
     * AEMScrybeDevice that holds this activity as its callback.
     */
    @Composable
    fun ShowBluetoothDevices(
        context: Context,
        viewModel: MatmViewModel,
        printClicked: MutableState<Boolean>,
        onClick: () -> Unit
    ) {
        val coroutineScope = rememberCoroutineScope()
        printerList = ArrayList()
        mAemscrybedevice = AEMScrybeDevice(this)
        if (GetPosConnectedPrinter.aemPrinter == null) {
            val pairedPrinters = mAemscrybedevice!!.pairedPrinters
            printerList = pairedPrinters
            // A null paired list does nothing: no dialog, no flag change and no onClick.
            if (pairedPrinters != null) {
                if (pairedPrinters.size > 0) {
                    BluetoothDeviceDialog(viewModel, pairedPrinters) { it: String ->
                        coroutineScope.launch(Dispatchers.Main) {
                            try {
                                mAemscrybedevice!!.connectToPrinter(it)
                                // Passing this activity as the listener routes later scans to the
                                // onScan* methods below.
                                mCardreader = mAemscrybedevice!!.getCardReader(this@MatmActivity)
                                mAemprinter = mAemscrybedevice!!.aemPrinter
                                // Publishing the printer globally makes later calls skip the
                                // dialog and run onClick.
                                GetPosConnectedPrinter.aemPrinter = mAemprinter
                                Toast.makeText(context, "Connected with $it", Toast.LENGTH_SHORT).show()
                                // The flags are flipped rather than set, so observers see a change
                                // on every attempt; for example, isStartPrinting goes from false
                                // to true on success and back again on the next attempt.
                                viewModel.isStartPrinting.value = !viewModel.isStartPrinting.value
                                printClicked.value = !printClicked.value
                            } catch (e: IOException) {
                                viewModel.isStartPrinting.value = !viewModel.isStartPrinting.value
                                if (e.message!!.contains("Service discovery failed")) {
                                    Toast.makeText(
                                        context,
                                        "Not Connected\n$it is unreachable or off otherwise it is connected with other device",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else if (e.message!!.contains("Device or resource busy")) {
                                    Toast.makeText(context, "the device is already connected", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(context, "Unable to connect", Toast.LENGTH_SHORT).show()
                                }
                                printClicked.value = !printClicked.value
                            } catch (e: Exception) {
                                viewModel.isStartPrinting.value = !viewModel.isStartPrinting.value
                                Toast.makeText(context, "Unable to connect", Toast.LENGTH_SHORT).show()
                                printClicked.value = !printClicked.value
                            }
                        }
                    }
                } else {
                    // An empty paired list raises the ViewModel's printer dialog flag instead of
                    // showing the picker.
                    viewModel.showPrinterDialogue.value = true
                }
            }
        } else {
            onClick()
        }
    }

    /**
     * Requires mCardreader from a successful connection in ShowBluetoothDevices; before that, the
     * !! throws NullPointerException.
     */
    override fun onScanDLCard(buffer: String?) {
        val dlData = mCardreader!!.decodeDLData(buffer)
        // trimIndent drops the blank first and last lines, so a NAME of "ABC" yields "NAME:ABC"
        // followed by one newline; each field below is built the same way.
        val name = """
            NAME:${dlData.NAME}
            
            """.trimIndent()
        val swdOf = """
            SWD Of: ${dlData.SWD_OF}
            
            """.trimIndent()
        val dob = """
            DOB: ${dlData.DOB}
            
            """.trimIndent()
        val dlNum = """
            DLNUM: ${dlData.DL_NUM}
            
            """.trimIndent()
        val issAuth = """
            ISS AUTH: ${dlData.ISS_AUTH}
            
            """.trimIndent()
        val doi = """
            DOI: ${dlData.DOI}
            
            """.trimIndent()
        val validTp = """
            VALID TP: ${dlData.VALID_TP}
            
            """.trimIndent()
        val validNtp = """
            VALID NTP: ${dlData.VALID_NTP}
            
            """.trimIndent()
    }

    override fun onScanRCCard(buffer: String?) {
        // Uses the same card reader as the DL decoder, so the same connection precondition
        // applies.
        val rcData = mCardreader!!.decodeRCData(buffer)
        val regNum = """
            REG NUM: ${rcData.REG_NUM}
            
            """.trimIndent()
        val regName = """
            REG NAME: ${rcData.REG_NAME}
            
            """.trimIndent()
        val regisUpto = """
            REG UPTO: ${rcData.REG_UPTO}
            
            """.trimIndent()
        runOnUiThread {

        }
    }

    override fun onScanRFD(buffer: String?) {
        // A null buffer is appended as the text "null".
        val sb = StringBuffer().append(buffer)
        val s = try {
            // Removes the character at index 8; for example, "0123456789" becomes "012345679". A
            // buffer of 8 characters or fewer throws, and the catch then yields "", which is
            // printed instead.
            sb.deleteCharAt(8).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        runOnUiThread {
            try {
                // Printing runs on the UI thread through the printer stored during connection.
                mAemprinter!!.print(s)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    override fun onScanPacket(buffer: String?) {
        if(buffer == "PRINTEROK"){
            val sb = StringBuffer().append(buffer)
            val bufferText = try {
                sb.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            tempdata = bufferText
            val s = tempdata!!.replace("|", "&")
            val result = s.split(Regex("&"),3)

            result[2].also{responseString=it}
            responseString?.let {responseArray[0] = it.replace("^","")}
            Log.e("Response Array", responseArray[0]!!)
            runOnUiThread {
                val str = tempdata!!.replace("|", "&")
                replacedData = str
                val strArray = str.split(Regex("&"),3)
                response = strArray[2]
            }
        }
        else{

            val sb = StringBuffer().append(buffer)
            val bufferText = try {
                sb.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            tempdata = bufferText
            val s = tempdata!!.replace("|", "&")
            // The pipes are turned into '&' and the text is split into at most three parts, so the
            // third part keeps any later separators. For example, "A|B&C|D^E" gives
            // ["A","B","C&D^E"], then responseString is "C&D^E" and responseArray[0] is "C&DE".
            val result = s.split(Regex("&"),3)

            result[2].also{responseString=it}
            responseString?.let {responseArray[0] = it.replace("^","")}
            Log.e("Response Array", responseArray[0]!!)
            // The UI-thread block repeats the same split from tempdata, so replacedData matches s
            // and response matches result[2].
            runOnUiThread {
                val str = tempdata!!.replace("|", "&")
                replacedData = str
                val strArray = str.split(Regex("&"),3)
                response = strArray[2]
            }
        }
    }

    /**
     * Tries to pair each discovered address and logs the returned status; the method needs
     * mAemscrybedevice from ShowBluetoothDevices and a non-null list.
     */
    override fun onDiscoveryComplete(aemPrinterList: ArrayList<String>?) {
        printerList = aemPrinterList
        val count = aemPrinterList!!.size
        for (i in 0 until count) {
            val deviceAddress = aemPrinterList[i]

            val status = mAemscrybedevice!!.pairPrinter(deviceAddress)
            Log.e("STATUS", status)
        }
    }

}

/**
 * An IDE preview that renders only an empty theme.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    Compose_MatmTheme {

    }
}
