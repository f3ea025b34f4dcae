package start

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.sdk.matmsdk.sduiJSONmatm.common.NetworkResource
import java.io.File
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * Starts the app as a calling app does: MatmActivity with the JSON of the file named by -Ddata as
 * its "data" extra. With -Dresult, a JSON file of result extras, the card-service apps are installed
 * and the one the app opens answers with them. Prints the toasts, the texts on screen and the
 * stand-in printers' lines, and writes a screenshot.
 *
 * mvn -q test -Dtest=MatmStart -Ddata=examples/pax.json [-Dresult=examples/result-success.json]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class MatmStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val data = File(System.getProperty("data") ?: error("name the data file: -Ddata=examples/pax.json")).readText()
        val result = System.getProperty("result")?.let { JSONObject(File(it).readText()) }
        MatmHost().use { host ->
            if (result != null) host.installServiceApps()
            host.launch(data)
            compose.waitForIdle()
            if (result != null && host.activity?.isFinishing == false) {
                host.answerServiceApp(result)
                compose.waitUntil(10_000) { host.activity!!.viewModel.uiApiResponse.value !is NetworkResource.Loading<*>? }
            }
            compose.waitForIdle()
            println("Toasts: ${host.toasts()}")
            println("On screen:")
            compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printTexts(it) }
            ShadowLog.getLogsForTag("StandInPrinter").forEach { println("Printed: ${it.msg}") }
            if (host.activity?.isFinishing == true) println("The activity finished.")
            else println("Screenshot: " + host.screenshot(File("target/matm-screen.png")).absolutePath)
        }
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  $it") }
        node.children.forEach { printTexts(it) }
    }
}
