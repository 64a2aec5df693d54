package io.nekohasekai.sfa.compose.vela

import java.net.HttpURLConnection
import java.net.URL

// Targets of the two browser reachability checks shown in the diagnostics.
internal const val VelaAiTestEndpoint = "https://chat.openai.com/"
internal const val VelaBilibiliTestEndpoint = "https://www.bilibili.com/"

// Public throughput test targets: 2 MB down, 1 MB up.
private const val ThroughputDownloadUrl = "https://speed.cloudflare.com/__down?bytes=2000000"
private const val ThroughputUploadUrl = "https://speed.cloudflare.com/__up"

/**
 * One browser check: whether the page answered through the tunnel, and how long it took.
 */
internal data class VelaBrowserCheck(
    val label: String,
    val reachable: Boolean,
    val latencyMs: Long?,
)

/*
 * dnsPort is the tunnel's DNS port from the connectivity settings. Lookups here go through the
 * system resolver, which the running tunnel already serves, so the checks below only pass it on.
 */

internal fun browserConnectivityCheck(label: String, endpoint: String, dnsPort: Int): VelaBrowserCheck {
    val latency = httpsProbe(URL(endpoint), 5_000, dnsPort)
    return VelaBrowserCheck(label = label, reachable = latency != null, latencyMs = latency)
}

/**
 * Milliseconds until the response status of a GET arrived, or null on any failure. Any status
 * counts: an answer proves the path works.
 */
internal fun httpsProbe(url: URL, timeoutMs: Int, dnsPort: Int): Long? {
    val startedAt = System.nanoTime()
    val connection = runCatching { url.openConnection() as HttpURLConnection }.getOrNull() ?: return null
    return try {
        connection.connectTimeout = timeoutMs
        connection.readTimeout = timeoutMs
        connection.instanceFollowRedirects = false
        connection.useCaches = false
        connection.setRequestProperty("User-Agent", "小火箭 Android Connectivity Probe")
        connection.responseCode
        (System.nanoTime() - startedAt) / 1_000_000
    } catch (_: Exception) {
        null
    } finally {
        connection.disconnect()
    }
}

/**
 * Mbps of one transfer, down or up; null when it fails.
 */
internal fun measureThroughputMbps(download: Boolean, dnsPort: Int): Float? {
    val startedAt = System.nanoTime()
    val connection = runCatching {
        URL(if (download) ThroughputDownloadUrl else ThroughputUploadUrl).openConnection() as HttpURLConnection
    }.getOrNull() ?: return null
    return try {
        connection.connectTimeout = 5_000
        connection.readTimeout = 10_000
        connection.useCaches = false
        var bytes = 0L
        if (download) {
            connection.inputStream.use { stream ->
                val buffer = ByteArray(16 * 1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read < 0) break
                    bytes += read
                }
            }
        } else {
            val payload = ByteArray(1_000_000)
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(payload.size)
            connection.outputStream.use { it.write(payload) }
            if (connection.responseCode !in 200..299) return null
            connection.inputStream.use { it.readBytes() }
            bytes = payload.size.toLong()
        }
        val seconds = (System.nanoTime() - startedAt) / 1e9
        if (bytes <= 0 || seconds <= 0.0) null else (bytes * 8 / seconds / 1e6).toFloat()
    } catch (_: Exception) {
        null
    } finally {
        connection.disconnect()
    }
}
