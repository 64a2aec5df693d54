// Stand-in for the proxy core library (io.nekohasekai.libbox), which cannot be had here. It holds
// only the members the app calls: it parses and checks the config the app hands it, gives the VPN
// service the tun options the config's tun inbound names, keeps the running config and the clash
// mode in memory, writes its log (start, config, clash mode changes, stop) and opens no network.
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
}

// An address or route as address and prefix length, e.g. 172.19.0.1/30.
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
