// Stand-in for an F-Droid repository (the update check's source): a MockWebServer on this machine that serves
// index-v1.json with the releases of each package published to it; none until a test publishes one.
package fdroid

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

class FDroidRepository : AutoCloseable {
    private val server = MockWebServer()
    private val releases = mutableMapOf<String, JSONArray>()

    // The repository's address, to be set as the app's F-Droid mirror.
    val url: String get() = server.url("/repo").toString()

    fun start(): FDroidRepository {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(releases) {
                if (request.path != "/repo/index-v1.json") return MockResponse().setResponseCode(404)
                MockResponse().setBody(JSONObject().put("packages", JSONObject(releases as Map<*, *>)).toString())
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun publish(packageName: String, versionCode: Long, versionName: String) = synchronized(releases) {
        releases.getOrPut(packageName) { JSONArray() }.put(
            JSONObject().put("versionCode", versionCode).put("versionName", versionName).put("apkName", "${packageName}_$versionCode.apk"),
        )
    }

    override fun close() = server.shutdown()
}
