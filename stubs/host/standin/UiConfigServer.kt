// Stand-in for the UI-config server, which is not to be had here. OkHttp's MockWebServer listens
// at the app's ui_config_base_url setting; POST fetchUiData answers {"uiName": X} with the config
// file ui-config/X.json kept beside this file, and GET images/<name> serves the placeholder images.
package standin

import java.net.InetAddress
import java.net.URL
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

class UiConfigServer(private val baseUrl: String) : AutoCloseable {
    private val server = MockWebServer()

    private fun resource(name: String) = javaClass.getResourceAsStream("/ui-config/$name")?.readBytes()

    fun start(): UiConfigServer {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringAfter('/')
                val body = when {
                    request.method == "POST" && path == "fetchUiData" ->
                        resource(JSONObject(request.body.readUtf8()).getString("uiName") + ".json")
                            ?.toString(Charsets.UTF_8)?.replace("{base}", baseUrl)
                    request.method == "GET" && path.startsWith("images/") -> resource(path)?.toString(Charsets.UTF_8)
                    else -> null
                } ?: return MockResponse().setResponseCode(404)
                val type = if (path.endsWith(".svg")) "image/svg+xml" else "application/json"
                return MockResponse().setHeader("Content-Type", type).setBody(body)
            }
        }
        val url = URL(baseUrl)
        server.start(InetAddress.getByName(url.host), url.port)
        return this
    }

    override fun close() = server.shutdown()
}
