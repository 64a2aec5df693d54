// Stand-in for the proxy core library (io.nekohasekai.libbox), which cannot be had here. It holds
// only the members the app calls: it parses and checks the config the app hands it, gives the VPN
// service the tun options the config's tun inbound names, keeps the running config and the clash
// mode in memory, writes its log (start, config, clash mode changes, stop). The tools' tests go
// out for real from this machine through a direct outbound: a STUN binding request, a network
// quality test against a test server's URL; an OOM report is written from the JVM's own memory
// and threads.
package io.nekohasekai.libbox

import org.json.JSONArray
import org.json.JSONObject

object Libbox {
    // The routing mode last set through a command client.
    @Volatile
    internal var clashMode: String = "rule"

    // The service whose config the core runs now; null while stopped.
    @Volatile
    var running: BoxService? = null
        internal set

    // The lines the core wrote, oldest first; the command server hands them to log clients.
    internal val log = mutableListOf<LogEntry>()

    internal fun log(level: Int, message: String) = synchronized(log) { log += LogEntry(level, message) }

    @JvmStatic
    fun newStandaloneCommandClient(): CommandClient = CommandClient()

    // Parses and checks the config; throws with the reason when the core cannot run it.
    @JvmStatic
    fun newService(configContent: String): BoxService = try {
        BoxService(JSONObject(configContent))
    } catch (e: Exception) {
        log(LogEntry.ERROR, "config: ${e.message}")
        throw e
    }

    // The stand-in's own version, shown as the core version.
    @JvmStatic
    fun version(): String = "stand-in 1.0"
}

// One line of the core's log and its level (ERROR, WARN, INFO or DEBUG).
class LogEntry(@JvmField val level: Int, @JvmField val message: String) {
    companion object {
        const val ERROR = 0
        const val WARN = 1
        const val INFO = 2
        const val DEBUG = 3
        val levelNames = listOf("ERROR", "WARN", "INFO", "DEBUG")
    }

    override fun toString() = "${levelNames[level]} $message"
}

class CommandClient {
    // The core applies one of the clash modes its config defines: "rule", "global" or "direct".
    fun setClashMode(mode: String) {
        require(mode in setOf("rule", "global", "direct")) { "unknown clash mode: $mode" }
        Libbox.clashMode = mode
        Libbox.log(LogEntry.INFO, "clash-api: clash mode: $mode")
    }

    // A STUN binding request (RFC 5389) to the server ("host:port") through a direct outbound of
    // the running config; the answer's XOR-MAPPED-ADDRESS is the address the server saw. The
    // handler hears the request go out, then the result or the error.
    fun stunTest(server: String, outbound: String, handler: STUNTestHandler) {
        try {
            handler.onResult(stunTest(server, outbound) { handler.onProgress(STUNTestProgress(server)) })
        } catch (e: Exception) {
            handler.onError(e.message ?: e.toString())
        }
    }

    private fun stunTest(server: String, outbound: String, sent: () -> Unit): STUNTestResult {
        check(Libbox.running != null) { "service not running" }
        val type = CommandServer.outboundType(outbound) ?: error("outbound not found: $outbound")
        check(type == "direct") { "$type outbound: UDP is not relayed by this core" }
        val host = server.substringBeforeLast(':')
        val port = server.substringAfterLast(':').toIntOrNull() ?: error("no port in server: $server")
        val id = ByteArray(12).also(java.util.Random()::nextBytes)
        val request = java.nio.ByteBuffer.allocate(20).putShort(1).putShort(0).putInt(STUN_COOKIE).put(id).array()
        java.net.DatagramSocket().use { socket ->
            socket.soTimeout = 3000
            socket.connect(java.net.InetSocketAddress(host, port))
            val start = System.nanoTime()
            socket.send(java.net.DatagramPacket(request, request.size))
            sent()
            val packet = java.net.DatagramPacket(ByteArray(512), 512)
            try {
                socket.receive(packet)
            } catch (e: java.io.IOException) {
                throw IllegalStateException("STUN server $server unreachable: ${e.message}", e)
            }
            val latency = ((System.nanoTime() - start) / 1_000_000).toInt()
            val answer = java.nio.ByteBuffer.wrap(packet.data, 0, packet.length)
            check(answer.short.toInt() == 0x0101) { "not a binding success response" }
            val length = answer.short.toInt()
            answer.position(20)
            while (answer.position() < 20 + length) {
                val attribute = answer.short.toInt()
                val size = answer.short.toInt()
                if (attribute == 0x20 && size == 8) {
                    answer.get()
                    answer.get()
                    val mappedPort = (answer.short.toInt() xor (STUN_COOKIE ushr 16)) and 0xffff
                    val address = java.nio.ByteBuffer.allocate(4).putInt(answer.int xor STUN_COOKIE).array()
                    return STUNTestResult(java.net.InetAddress.getByAddress(address).hostAddress + ":" + mappedPort, latency)
                }
                answer.position(answer.position() + (size + 3) / 4 * 4)
            }
            error("no mapped address in the answer")
        }
    }

    // Measures against the test server's URL through a direct outbound of the running config: the
    // idle latency of a request, then the download (GET) and upload (POST) rates, one after the
    // other when serial, else at once; each phase reported to the handler as it ends. A phase still
    // running at the max runtime (seconds) ends there with what it measured. insecure: an https
    // server's certificate is not checked.
    fun networkQualityTest(server: String, outbound: String, serial: Boolean, insecure: Boolean, maxRuntime: Int, handler: NetworkQualityTestHandler) {
        try {
            check(Libbox.running != null) { "service not running" }
            val type = CommandServer.outboundType(outbound) ?: error("outbound not found: $outbound")
            check(type == "direct") { "$type outbound: not relayed by this core" }
            val url = java.net.URL(server)
            val deadline = System.nanoTime() + maxRuntime * 1_000_000_000L
            val caller = Thread.currentThread()
            // A phase goes on until the max runtime, or until the caller is interrupted (the test stopped).
            fun keepMeasuring() = System.nanoTime() < deadline && !caller.isInterrupted
            fun open() = (url.openConnection() as java.net.HttpURLConnection).apply {
                connectTimeout = 3000
                readTimeout = 10000
                if (insecure && this is javax.net.ssl.HttpsURLConnection) {
                    sslSocketFactory = javax.net.ssl.SSLContext.getInstance("TLS").apply { init(null, arrayOf(TrustAll), null) }.socketFactory
                    hostnameVerifier = javax.net.ssl.HostnameVerifier { _, _ -> true }
                }
            }
            var start = System.nanoTime()
            open().run { inputStream.use { it.readNBytes(1) }; disconnect() }
            val latency = ((System.nanoTime() - start) / 1_000_000).toInt()
            handler.onProgress(NetworkQualityProgress("latency", latency, 0, 0))
            var download = 0L
            val measureDownload = {
                val begin = System.nanoTime()
                var bytes = 0L
                open().run {
                    inputStream.use { input ->
                        val buffer = ByteArray(8192)
                        while (keepMeasuring()) bytes += input.read(buffer).takeIf { it >= 0 } ?: break
                    }
                    disconnect()
                }
                download = bytes * 8_000_000_000 / maxOf(1, System.nanoTime() - begin)
                handler.onProgress(NetworkQualityProgress("download", latency, download, 0))
            }
            var upload = 0L
            val measureUpload = {
                val chunk = ByteArray(64 shl 10)
                val begin = System.nanoTime()
                var bytes = 0L
                open().run {
                    requestMethod = "POST"
                    doOutput = true
                    setChunkedStreamingMode(chunk.size)
                    outputStream.use { while (bytes < 1 shl 20 && keepMeasuring()) it.write(chunk).also { bytes += chunk.size } }
                    check(responseCode in 200..299) { "upload refused: HTTP $responseCode" }
                    disconnect()
                }
                upload = bytes * 8_000_000_000L / maxOf(1, System.nanoTime() - begin)
            }
            if (serial) {
                measureDownload()
                measureUpload()
            } else {
                val failure = java.util.concurrent.atomic.AtomicReference<Throwable>()
                val uploading = kotlin.concurrent.thread { runCatching(measureUpload).onFailure(failure::set) }
                try {
                    measureDownload()
                } finally {
                    uploading.join()
                }
                failure.get()?.let { throw it }
            }
            handler.onResult(NetworkQualityResult(latency, download, upload))
        } catch (e: java.io.IOException) {
            handler.onError("test server $server unreachable: ${e.message}")
        } catch (e: Exception) {
            handler.onError(e.message ?: e.toString())
        }
    }

    // The running core writes a memory report into a new directory under the given one: its
    // metadata (time, memory in use, threads) and a dump of its threads' stacks.
    fun triggerOOMReport(directory: String) {
        check(Libbox.running != null) { "service not running" }
        val status = CommandServer.status()
        val now = System.currentTimeMillis()
        val report = java.io.File(directory, now.toString()).apply { mkdirs() }
        java.io.File(report, "metadata.json").writeText(
            JSONObject().put("time", now).put("reason", "manual").put("memory", status.memory)
                .put("goroutines", status.goroutines).toString(2),
        )
        java.io.File(report, "threads.txt").writeText(
            Thread.getAllStackTraces().entries.joinToString("\n\n") { (thread, stack) ->
                thread.name + "\n" + stack.joinToString("\n") { "    at $it" }
            },
        )
    }
}

// An address or route as address and prefix length, e.g. 172.19.0.1/30.
private const val STUN_COOKIE = 0x2112A442

// A phase of a network quality test that ended; rates in bits per second.
class NetworkQualityProgress(@JvmField val phase: String, @JvmField val latency: Int, @JvmField val downloadRate: Long, @JvmField val uploadRate: Long)

class NetworkQualityResult(@JvmField val latency: Int, @JvmField val downloadRate: Long, @JvmField val uploadRate: Long)

interface NetworkQualityTestHandler {
    fun onProgress(progress: NetworkQualityProgress)
    fun onResult(result: NetworkQualityResult)
    fun onError(message: String)
}

// The STUN test's progress: the binding request went out to the server.
class STUNTestProgress(@JvmField val server: String)

interface STUNTestHandler {
    fun onProgress(progress: STUNTestProgress)
    fun onResult(result: STUNTestResult)
    fun onError(message: String)
}

// Accepts any server certificate (the network quality test's insecure option).
private object TrustAll : javax.net.ssl.X509TrustManager {
    override fun checkClientTrusted(chain: Array<java.security.cert.X509Certificate>, authType: String) = Unit
    override fun checkServerTrusted(chain: Array<java.security.cert.X509Certificate>, authType: String) = Unit
    override fun getAcceptedIssuers(): Array<java.security.cert.X509Certificate> = emptyArray()
}

class STUNTestResult(@JvmField val externalAddress: String, @JvmField val latency: Int)

class RoutePrefix(val address: String, val prefix: Int)

class TunOptions(val mtu: Int, val addresses: List<RoutePrefix>, val routes: List<RoutePrefix>)

class BoxService internal constructor(val config: JSONObject) {
    val tunOptions: TunOptions
    private val inbounds = mutableListOf<DirectInbound>()

    init {
        val outbounds = config.optJSONArray("outbounds")?.objects().orEmpty()
        require(outbounds.isNotEmpty()) { "config has no outbounds" }
        val tags = outbounds.map { it.optString("tag") }
        val final = config.optJSONObject("route")?.optString("final").orEmpty()
        require(final.isEmpty() || final in tags) { "route.final names no outbound: $final" }
        val tun = config.optJSONArray("inbounds")?.objects()?.firstOrNull { it.optString("type") == "tun" }
            ?: throw IllegalArgumentException("config has no tun inbound")
        val addresses = tun.optJSONArray("address")?.strings().orEmpty().map(::prefix)
        require(addresses.isNotEmpty()) { "tun inbound has no address" }
        val routes = tun.optJSONArray("route_address")?.strings()?.map(::prefix)
            ?: if (tun.optBoolean("auto_route")) addresses.map { if (':' in it.address) RoutePrefix("::", 0) else RoutePrefix("0.0.0.0", 0) }.distinctBy { it.address } else emptyList()
        tunOptions = TunOptions(tun.optInt("mtu", 9000), addresses, routes)
    }

    // The core runs this config: the clash mode starts at the config's default.
    fun start() {
        Libbox.clashMode = config.optJSONObject("experimental")?.optJSONObject("clash_api")?.optString("default_mode")?.ifEmpty { null } ?: "rule"
        Libbox.running = this
        ConnectionTracker.connections.clear()
        val outbound = config.optJSONObject("route")?.optString("final")?.ifEmpty { null } ?: config.getJSONArray("outbounds").getJSONObject(0).optString("tag")
        val inbounds = config.optJSONArray("inbounds")?.objects().orEmpty()
        inbounds.filter { it.optString("type") == "direct" }.forEach { this.inbounds += DirectInbound(it, outbound) }
        inbounds.forEach { Libbox.log(LogEntry.INFO, "inbound/${it.optString("type")}[${it.optString("tag").ifEmpty { it.optString("type") }}]: started") }
        config.optJSONArray("outbounds")?.objects().orEmpty().forEach {
            Libbox.log(LogEntry.DEBUG, "outbound/${it.optString("type")}[${it.optString("tag")}]: ready")
        }
        Libbox.log(LogEntry.INFO, "clash-api: clash mode: ${Libbox.clashMode}")
        Libbox.log(LogEntry.INFO, "core started (tun mtu ${tunOptions.mtu}, ${tunOptions.routes.size} routes)")
    }

    fun close() {
        if (Libbox.running === this) {
            Libbox.running = null
            inbounds.forEach { it.close() }
            ConnectionTracker.connections.forEach { it.close() }
            Libbox.log(LogEntry.INFO, "core stopped")
        }
    }

    private fun prefix(text: String): RoutePrefix {
        val parts = text.split('/')
        require(parts.size == 2 && parts[0].isNotBlank()) { "bad prefix: $text" }
        return RoutePrefix(parts[0], parts[1].toIntOrNull() ?: throw IllegalArgumentException("bad prefix: $text"))
    }
}

private fun JSONArray.objects() = (0 until length()).mapNotNull { optJSONObject(it) }
private fun JSONArray.strings() = (0 until length()).map { getString(it) }
