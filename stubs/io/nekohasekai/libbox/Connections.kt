// Stand-in part of the proxy core (io.nekohasekai.libbox): the connections the core carries. A `direct`
// inbound of the running config forwards each TCP connection on its listen port to its override_address
// and override_port; a URL test's own connection to an outbound's server is recorded too. Each is tracked
// with its bytes up and down until it closes; the command server lists and closes them.
package io.nekohasekai.libbox

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import org.json.JSONObject

class ConnectionInfo(
    @JvmField val id: String,
    @JvmField val inbound: String,
    @JvmField val network: String,
    @JvmField val source: String,
    @JvmField val destination: String,
    @JvmField val outbound: String,
    @JvmField val createdAt: Long,
    @JvmField val closedAt: Long,
    @JvmField val upload: Long,
    @JvmField val download: Long,
)

internal class TrackedConnection(
    val id: String, val inbound: String, val source: String, val destination: String, val outbound: String, val sockets: List<Socket>,
) {
    val createdAt = System.currentTimeMillis()
    @Volatile var closedAt = 0L
    val upload = AtomicLong()
    val download = AtomicLong()

    fun close() {
        synchronized(this) { if (closedAt == 0L) closedAt = System.currentTimeMillis() }
        sockets.forEach { runCatching { it.close() } }
    }

    fun info() = ConnectionInfo(id, inbound, "tcp", source, destination, outbound, createdAt, closedAt, upload.get(), download.get())
}

internal object ConnectionTracker {
    val connections = CopyOnWriteArrayList<TrackedConnection>()
    private val nextId = AtomicLong()

    fun open(inbound: String, source: String, destination: String, outbound: String, sockets: List<Socket>) =
        TrackedConnection(nextId.incrementAndGet().toString(), inbound, source, destination, outbound, sockets).also { connections += it }
}

// Forwards each TCP connection on listen:listen_port to override_address:override_port through the route's final outbound.
internal class DirectInbound(config: JSONObject, private val outbound: String) : Closeable {
    private val tag = config.optString("tag").ifEmpty { "direct-in" }
    /**
     * Only TCP is accepted here, and the `network` field is ignored, whereas sing-box's direct
     * inbound listens on both TCP and UDP unless `network` names one. `override_address` and
     * `override_port` are read as required, so a config without them throws, whereas sing-box
     * treats both as optional.
     */
    private val host = config.getString("override_address")
    private val port = config.getInt("override_port")
    private val server = ServerSocket(config.getInt("listen_port"), 50, InetAddress.getByName(config.optString("listen").ifEmpty { "127.0.0.1" }))

    init {
        Libbox.log(LogEntry.INFO, "inbound/direct[$tag]: tcp server started at ${server.localSocketAddress}")
        thread(isDaemon = true) {
            while (true) forward(runCatching { server.accept() }.getOrNull() ?: break)
        }
    }

    private fun forward(client: Socket) {
        val remote = Socket()
        val source = (client.remoteSocketAddress as InetSocketAddress).let { "${it.address.hostAddress}:${it.port}" }
        val connection = ConnectionTracker.open(tag, source, "$host:$port", outbound, listOf(client, remote))
        Libbox.log(LogEntry.INFO, "inbound/direct[$tag]: inbound connection from $source to $host:$port")
        thread(isDaemon = true) {
            try {
                remote.connect(InetSocketAddress(host, port), 3000)
                thread(isDaemon = true) { pipe(remote.getInputStream(), client.getOutputStream(), connection.download); connection.close() }
                pipe(client.getInputStream(), remote.getOutputStream(), connection.upload)
            } catch (e: Exception) {
                Libbox.log(LogEntry.WARN, "outbound/direct[$outbound]: $host:$port: ${e.message}")
            } finally {
                connection.close()
            }
        }
    }

    private fun pipe(input: InputStream, output: OutputStream, count: AtomicLong) = runCatching {
        val buffer = ByteArray(8192)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            output.write(buffer, 0, read)
            output.flush()
            count.addAndGet(read.toLong())
        }
    }

    override fun close() = server.close()
}
