package start

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.draviro.BaseApplication
import com.sdk.matmsdk.R
import com.sdk.matmsdk.ui.MatmActivity
import java.io.File
import org.json.JSONObject
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import standin.UiConfigServer

/**
 * The phone that runs the app under Robolectric, Android's host here: the UI-config stand-in server,
 * GPS, the card-service apps (other programs, installed on demand and answered with result extras),
 * and MatmActivity opened as a calling app opens it.
 */
class MatmHost : AutoCloseable {
    val app: BaseApplication = ApplicationProvider.getApplicationContext()
    val server = UiConfigServer(app.getString(R.string.ui_config_base_url)).start()
    var activity: MatmActivity? = null
    private var scenario: ActivityScenario<MatmActivity>? = null

    init {
        // The phone's shared storage, kept in target/ across runs
        ShadowEnvironment.setExternalStorageDirectory(File("target/device-storage").absoluteFile.toPath())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.5726
            longitude = 88.3639
        })
    }

    /** Installs the two card-service apps, each with a launcher activity. */
    fun installServiceApps() = listOf("com.matm.integratedmatmsdkv2", "com.iserveu.smartmatmsdkv2").forEach { name ->
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name }
        })
        val component = ComponentName(name, "$name.MainActivity")
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Opens MatmActivity, closing the one opened before. */
    fun launch(data: String?) {
        scenario?.close()
        val intent = Intent(app, MatmActivity::class.java)
        if (data != null) intent.putExtra("data", data)
        scenario = ActivityScenario.launch<MatmActivity>(intent).onActivity { activity = it }
    }

    /** The service app that MatmActivity started, answered with the JSON's keys as extras. */
    fun answerServiceApp(result: JSONObject, resultCode: Int = Activity.RESULT_OK) {
        val started = shadowOf(activity).nextStartedActivityForResult ?: error("no service app was started")
        val extras = Intent()
        result.keys().forEach { key ->
            when (val value = result.get(key)) {
                is Int -> extras.putExtra(key, value)
                else -> extras.putExtra(key, value.toString())
            }
        }
        shadowOf(activity).receiveResult(started.intent, resultCode, extras)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun bluetoothAdapter() = app.getSystemService(BluetoothManager::class.java)!!.adapter

    /** The texts of the toasts shown, which Robolectric keeps in each toast's shadow. */
    fun toasts(): List<String> = shadowOf(app).shownToasts.map { ReflectionHelpers.getField<String>(shadowOf(it), "text") }

    /** Draws the activity, and the dialog on top of it if one shows, into a PNG file. */
    fun screenshot(file: File): File {
        val decor = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // Coil starts loading an image when it is first drawn: give it a moment, then draw again.
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        decor.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            canvas.translate((decor.width - dialog.width) / 2f, (decor.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    override fun close() {
        scenario?.close()
        stopKoin()
        server.close()
    }
}
