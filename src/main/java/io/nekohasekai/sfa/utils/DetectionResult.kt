package io.nekohasekai.sfa.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.NetworkInterface

/**
 * What the hide test found: whether an app can tell that a VPN runs, and by which signs.
 */
class DetectionResult(val detected: Boolean, val signs: List<String>) {
    companion object {
        // Looks as any app could: a VPN transport on the active network, a tunnel interface by its prefix.
        fun test(context: Context, interfacePrefix: String): DetectionResult {
            val manager = context.getSystemService(ConnectivityManager::class.java)!!
            val signs = mutableListOf<String>()
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) signs += "VPN transport on the active network"
            runCatching { NetworkInterface.getNetworkInterfaces()?.toList() }.getOrNull().orEmpty()
                .filter { it.isUp && (it.name.startsWith(interfacePrefix) || it.name.startsWith("tun")) }
                .forEach { signs += "Interface ${it.name}" }
            return DetectionResult(signs.isNotEmpty(), signs)
        }
    }
}
