// Stand-in for the proxy core library (io.nekohasekai.libbox): what the running core answers through its
// command server (status, clash modes, outbound groups, selection, URL tests, system proxy, deprecated
// notes, the log, the connections), each computed from the config it runs (Libbox.running). It carries no traffic; a URL test only
// opens a TCP connection to each outbound's server, a Tailscale ping only tries the peer's address from this machine.
// That ping goes only to a loopback IP address (no name is looked up): with no tailnet, any other peer is not reachable.
package io.nekohasekai.libbox

import java.net.InetSocketAddress
import java.net.Socket
import org.json.JSONArray
import org.json.JSONObject

class StatusMessage(
    @JvmField val memory: Long,
    @JvmField val goroutines: Int,
    @JvmField val connectionsIn: Int,
    @JvmField val connectionsOut: Int,
    @JvmField val trafficAvailable: Boolean,
    @JvmField val uplink: Long,
    @JvmField val downlink: Long,
    @JvmField val uplinkTotal: Long,
    @JvmField val downlinkTotal: Long,
)

class SystemProxyStatus(@JvmField val available: Boolean, @JvmField val enabled: Boolean)

class OutboundGroupItem(@JvmField val tag: String, @JvmField val type: String, @JvmField val urlTestDelay: Int)

class OutboundGroup(
    @JvmField val tag: String,
    @JvmField val type: String,
    @JvmField val selectable: Boolean,
    @JvmField val selected: String,
    @JvmField val items: List<OutboundGroupItem>,
)

class TailscalePeerStatus(@JvmField val id: String, @JvmField val user: String, @JvmField val hostname: String, @JvmField val addresses: List<String>, @JvmField val online: Boolean)

class TailscaleEndpointStatus(@JvmField val tag: String, @JvmField val hostname: String, @JvmField val backendState: String, @JvmField val peers: List<TailscalePeerStatus>)

class DeprecatedNote(@JvmField val description: String, @JvmField val migrationLink: String)

/** The core's command server: answers about the config the core runs (Libbox.running). */
object CommandServer {
    private var service: BoxService? = null
    private val selections = mutableMapOf<String, String>()
    private val delays = mutableMapOf<String, Int>()
    private var systemProxyEnabled = false

    // The running config; a new run starts with the config's own selections, delays and proxy setting.
    private val config: JSONObject?
        @Synchronized get() {
            val running = Libbox.running
            if (running !== service) {
                service = running
                selections.clear()
                delays.clear()
                systemProxyEnabled = platformHttpProxy(running?.config)?.optBoolean("enabled") ?: false
            }
            return running?.config
        }

    val running get() = config != null

    fun status(): StatusMessage {
        val runtime = Runtime.getRuntime()
        val traffic = config?.optJSONObject("experimental")?.has("clash_api") == true
        val active = connections().count { it.closedAt == 0L }
        return StatusMessage(runtime.totalMemory() - runtime.freeMemory(), Thread.activeCount(), active, active, traffic, 0, 0, 0, 0)
    }

    // The modes the route rules name (clash_mode), in their order, after "rule".
    fun clashModes(): List<String> {
        val rules = config?.optJSONObject("route")?.optJSONArray("rules") ?: return emptyList()
        val named = objects(rules).mapNotNull { it.optString("clash_mode").lowercase().ifEmpty { null } }
        return (listOf("rule") + named).distinct()
    }

    fun clashMode(): String = Libbox.clashMode

    private fun outbounds(): List<JSONObject> = config?.optJSONArray("outbounds")?.let(::objects).orEmpty()

    // The Tailscale endpoints of the running config. This core joins no tailnet (no Tailscale
    // network is rebuilt here): each endpoint is reported offline, and its only peer is the exit
    // node its config names, offline too, of no known user.
    fun tailscaleStatus(): List<TailscaleEndpointStatus> =
        checkNotNull(config) { "service not running" }.optJSONArray("endpoints")?.let(::objects).orEmpty().filter { it.optString("type") == "tailscale" }.map {
            val exitNode = it.optString("exit_node")
            val peers = if (exitNode.isEmpty()) emptyList() else listOf(TailscalePeerStatus(exitNode, "", exitNode, listOf(exitNode), false))
            TailscaleEndpointStatus(it.optString("tag"), it.optString("hostname").ifEmpty { it.optString("tag") }, "Offline", peers)
        }

    // One ping of a peer of the endpoint, in ms. With no tailnet, a loopback IP address is
    // tried straight from this machine (ICMP echo, or TCP to its echo port); any other is not reachable.
    fun tailscalePing(endpointTag: String, peerId: String): Int {
        val peer = tailscaleStatus().firstOrNull { it.tag == endpointTag }?.peers?.firstOrNull { it.id == peerId } ?: error("peer not found: $peerId")
        val address = peer.addresses.first()
        val start = System.nanoTime()
        val literal = ':' in address || address.all { it.isDigit() || it == '.' }
        check(literal && runCatching { java.net.InetAddress.getByName(address).let { it.isLoopbackAddress && it.isReachable(3000) } }.getOrDefault(false)) { "$address not reachable" }
        return ((System.nanoTime() - start) / 1_000_000).toInt()
    }

    // Every outbound of the running config, groups included.
    @Synchronized
    fun outboundItems(): List<OutboundGroupItem> =
        outbounds().map { OutboundGroupItem(it.optString("tag"), it.optString("type"), delays[it.optString("tag")] ?: 0) }

    // The type of the running config's outbound of that tag, null when it has none.
    fun outboundType(tag: String): String? = outbounds().firstOrNull { it.optString("tag") == tag }?.optString("type")

    @Synchronized
    fun groups(): List<OutboundGroup> {
        val byTag = outbounds().associateBy { it.optString("tag") }
        return outbounds().filter { it.optString("type") == "selector" || it.optString("type") == "urltest" }.map { group ->
            val tag = group.optString("tag")
            val members = group.optJSONArray("outbounds")?.let { array -> (0 until array.length()).map(array::getString) }.orEmpty()
            val selected = selections[tag] ?: group.optString("default").ifEmpty { members.firstOrNull().orEmpty() }
            OutboundGroup(
                tag, group.optString("type"), group.optString("type") == "selector", selected,
                members.map { OutboundGroupItem(it, byTag[it]?.optString("type").orEmpty(), delays[it] ?: 0) },
            )
        }
    }

    @Synchronized
    fun selectOutbound(groupTag: String, outboundTag: String) {
        val group = groups().firstOrNull { it.tag == groupTag } ?: error("no group $groupTag")
        require(group.selectable) { "$groupTag is not a selector" }
        require(group.items.any { it.tag == outboundTag }) { "$outboundTag is not in $groupTag" }
        selections[groupTag] = outboundTag
    }

    // Measures each member's delay as the time a TCP connection to its server takes (0: unreachable).
    fun urlTest(groupTag: String) {
        val group = groups().firstOrNull { it.tag == groupTag } ?: error("no group $groupTag")
        val byTag = outbounds().associateBy { it.optString("tag") }
        for (item in group.items) {
            val outbound = byTag[item.tag] ?: continue
            val server = outbound.optString("server").ifEmpty { null } ?: continue
            val delay = runCatching {
                Socket().use { socket ->
                    val start = System.nanoTime()
                    socket.connect(InetSocketAddress(server, outbound.optInt("server_port")), 3000)
                    ConnectionTracker.open("url-test", "", "$server:${outbound.optInt("server_port")}", item.tag, listOf(socket)).close()
                    ((System.nanoTime() - start) / 1_000_000).toInt().coerceAtLeast(1)
                }
            }.getOrDefault(0)
            synchronized(this) { delays[item.tag] = delay }
            if (delay > 0) Libbox.log(LogEntry.DEBUG, "outbound/${item.type}[${item.tag}]: url test $delay ms")
            else Libbox.log(LogEntry.WARN, "outbound/${item.type}[${item.tag}]: url test failed: $server unreachable")
        }
    }

    private fun platformHttpProxy(config: JSONObject?): JSONObject? = config?.optJSONArray("inbounds")?.let(::objects)
        ?.firstNotNullOfOrNull { it.optJSONObject("platform")?.optJSONObject("http_proxy") }

    // Available when a tun inbound asks the platform for an HTTP proxy.
    fun systemProxyStatus() = SystemProxyStatus(platformHttpProxy(config) != null, systemProxyEnabled)

    @Synchronized
    fun setSystemProxyEnabled(enabled: Boolean) {
        check(platformHttpProxy(config) != null) { "the config sets no system proxy" }
        systemProxyEnabled = enabled
    }

    // Legacy config fields the core still reads but will drop.
    fun deprecatedNotes(): List<DeprecatedNote> {
        val notes = mutableListOf<DeprecatedNote>()
        outbounds().map { it.optString("type") }.filter { it == "block" || it == "dns" }.distinct().forEach {
            notes += DeprecatedNote("legacy special outbound: $it", "migration#special-outbounds")
        }
        if (config?.optJSONArray("inbounds")?.let(::objects).orEmpty().any { it.has("sniff") }) {
            notes += DeprecatedNote("legacy inbound fields: sniff", "migration#inbound-fields")
        }
        val route = config?.optJSONObject("route")
        if (route?.has("geoip") == true || route?.has("geosite") == true) {
            notes += DeprecatedNote("legacy route fields: geoip, geosite", "migration#geo-databases")
        }
        return notes
    }

    // The core's log lines from the given index on; the log outlives a run, so its stop line is read after it.
    fun logs(from: Int = 0): List<LogEntry> = synchronized(Libbox.log) { Libbox.log.drop(from) }

    // The connections the running core carried, active and closed.
    fun connections(): List<ConnectionInfo> = if (running) ConnectionTracker.connections.map { it.info() } else emptyList()

    fun closeConnection(id: String) = ConnectionTracker.connections.firstOrNull { it.id == id }?.close()

    fun closeConnections() = ConnectionTracker.connections.forEach { it.close() }

    private fun objects(array: JSONArray) = (0 until array.length()).mapNotNull(array::optJSONObject)
}
