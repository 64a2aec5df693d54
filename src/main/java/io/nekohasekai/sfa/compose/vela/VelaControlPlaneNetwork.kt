/*
 * Routes control-plane HTTP traffic outside an active VPN by binding HttpURLConnections and OkHttp
 * clients to a physical network whenever the default network isn't physical. Candidate networks
 * are filtered by capability, with validated ones ordered first, and handed to one shared
 * VelaNetworkRecovery along with a probe callback. That object also records networks rejected
 * after binding failures. open, failure and client report such rejections, and failure finds a
 * connection's network through the weak map. The two await methods poll ConnectivityManager until
 * a VPN is active, or until a physical default and an unrejected physical candidate exist.
 */
package io.nekohasekai.sfa.compose.vela

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.OkHttpClient

internal object VelaControlPlaneNetwork {
    /**
     * Weak keys let discarded connections drop out without pinning their Network. The synchronized
     * wrapper is needed because WeakHashMap itself isn't thread-safe.
     */
    private val boundConnections = Collections.synchronizedMap(WeakHashMap<HttpURLConnection, Network>())
    private val recovery = VelaNetworkRecovery()

    @Throws(IOException::class)
    fun open(context: Context, url: URL): HttpURLConnection {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Connections opened on a physical default are never recorded, so failure() rejects no
        // network for them.
        if (manager.defaultIsPhysical()) return url.openConnection() as HttpURLConnection
        val network = physicalNetwork(context)
        return try {
            (network.openConnection(url) as HttpURLConnection).also {
                boundConnections[it] = network
            }
        } catch (error: Exception) {
            // Binding failures and SecurityException mark the network as rejected and surface as
            // VelaControlPlaneUnavailable. Any other error propagates unchanged.
            if (error is SecurityException || VelaNetworkRecoveryKt.isVelaNetworkBindingFailure(error)) {
                recovery.reject(network.toString())
                throw VelaControlPlaneUnavailable(error)
            }
            throw error
        }
    }

    suspend fun awaitVpnNetwork(context: Context, timeoutMillis: Long = 5_000) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 23, activeNetwork is unavailable, so this returns at once without waiting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val deadline = SystemClock.elapsedRealtime() + timeoutMillis
        while (true) {
            currentCoroutineContext().ensureActive()
            val capabilities = manager.activeNetwork?.let(manager::getNetworkCapabilities)
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) return
            // The deadline is checked after the VPN test, so a VPN that is already up returns even
            // with a zero timeout.
            if (SystemClock.elapsedRealtime() >= deadline) throw VelaProbeNetworkFailure()
            delay(200)
        }
    }

    suspend fun awaitAfterVpnStop(context: Context, timeoutMs: Long = 6_000) {
        withContext(Dispatchers.IO) {
            // Recovery state is reset once, before polling starts.
            recovery.reset()
            val deadline = SystemClock.elapsedRealtime() + timeoutMs
            while (true) {
                currentCoroutineContext().ensureActive()
                try {
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Below API 23 this default check is skipped, and only a physical candidate is
                    // required.
                    if (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !manager.defaultIsPhysical()
                    ) throw VelaControlPlaneUnavailable()
                    // Rejected networks don't count here. A VelaControlPlaneUnavailable is retried
                    // every 250 ms until the deadline and then rethrown. Other exceptions escape
                    // at once.
                    physicalNetwork(context, excludeRejected = true)
                    return@withContext
                } catch (unavailable: VelaControlPlaneUnavailable) {
                    if (SystemClock.elapsedRealtime() >= deadline) throw unavailable
                    delay(250)
                }
            }
        }
    }

    fun failure(connection: HttpURLConnection?, error: Throwable): Throwable {
        if (!VelaNetworkRecoveryKt.isVelaNetworkBindingFailure(error) && error !is SecurityException) return error
        // remove yields a network only for connections that open() bound. It also keeps a
        // connection from rejecting its network twice.
        connection?.let(boundConnections::remove)?.let { recovery.reject(it.toString()) }
        // This avoids wrapping an existing VelaControlPlaneUnavailable a second time.
        return if (error is VelaControlPlaneUnavailable) error else VelaControlPlaneUnavailable(error)
    }

    fun client(context: Context, baseClient: OkHttpClient): OkHttpClient {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (manager.defaultIsPhysical()) return baseClient
        val network = physicalNetwork(context)
        return baseClient.newBuilder().apply {
            // A separate one-connection pool with a one-second keep-alive keeps sockets bound to
            // this network out of baseClient's pool.
            connectionPool(ConnectionPool(1, 1, TimeUnit.SECONDS))
            // Both connecting and name resolution go through the chosen network rather than the
            // VPN.
            socketFactory(network.socketFactory)
            dns(object : Dns {
                override fun lookup(hostname: String): List<InetAddress> =
                    network.getAllByName(hostname).toList()
            })
            // This replaces any event listener set on baseClient.
            eventListener(object : EventListener() {
                override fun callFailed(call: Call, error: IOException) {
                    if (VelaNetworkRecoveryKt.isVelaNetworkBindingFailure(error)) recovery.reject(network.toString())
                }
            })
        }.build()
    }

    private fun physicalNetwork(context: Context, excludeRejected: Boolean = false): Network {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return recovery.select(
            manager.allNetworks
                .mapNotNull { network ->
                    val capabilities = manager.getNetworkCapabilities(network)
                    // Drops networks that lack internet access, are restricted, or are VPNs by
                    // capability or transport.
                    if (
                        capabilities == null ||
                        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) ||
                        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    ) return@mapNotNull null
                    // Sorting on this flag puts validated networks first, because true sorts above
                    // false. For example, [cellular unvalidated, Wi-Fi validated] becomes [Wi-Fi,
                    // cellular].
                    network to capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
                .sortedByDescending { it.second }
                .map { VelaErrorMapperLambda(8).invoke(it) as Network },
            Network::toString,
            excludeRejected,
        ) { network -> VelaErrorMapperLambda(5).invoke(network) }
    }

    // Probes the network by opening and closing a socket bound to it (VelaErrorMapperLambda kind 5).
    @JvmStatic
    fun bindTestSocket(network: Network): Any {
        // The socket is created and closed but never connected. A creation error propagates to the
        // caller.
        network.socketFactory.createSocket().use { }
        return Unit
    }

    private fun ConnectivityManager.defaultIsPhysical(): Boolean {
        // Returning false forces open() and client() to bind to a physical network.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val capabilities = activeNetwork?.let(::getNetworkCapabilities) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) &&
            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
