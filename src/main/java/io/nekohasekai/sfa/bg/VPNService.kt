package io.nekohasekai.sfa.bg

import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.constant.Alert
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Settings
import io.nekohasekai.sfa.database.ProfileManager
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// The app's VPN service: opens the tunnel interface on start, closes it on destroy, and reports
// its state through status and a failed start through alert.
class VPNService : VpnService() {
    companion object {
        private val _status = MutableStateFlow(Status.Stopped)
        val status: StateFlow<Status> = _status.asStateFlow()

        // Why the last start failed, until MainActivity shows it.
        val alert = MutableStateFlow<Pair<Alert, String?>?>(null)
    }

    private var tunnel: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        _status.value = Status.Starting
        ProfileManager.init(this)
        Settings.init(this)
        val profile = ProfileManager.selected() ?: return fail(Alert.EmptyConfiguration, null)
        try {
            val builder = Builder().setSession("VPN").addAddress(InetAddress.getByName("172.19.0.1"), 30)
                .addRoute(InetAddress.getByName("0.0.0.0"), 0)
            // Per-app proxy: only the chosen apps use the tunnel, or the chosen apps bypass it.
            if (Settings.perAppProxyEnabled) {
                Settings.perAppProxyList.forEach {
                    runCatching { if (Settings.perAppProxyInclude) builder.addAllowedApplication(it) else builder.addDisallowedApplication(it) }
                }
            }
            tunnel = builder.establish()
            // The core runs the selected profile's config.
            CommandServer.start(File(profile.path).readText())
        } catch (e: Exception) {
            return fail(Alert.StartService, e.message ?: e.toString())
        }
        _status.value = Status.Started
        return START_NOT_STICKY
    }

    private fun fail(kind: Alert, message: String?): Int {
        tunnel?.close()
        tunnel = null
        alert.value = kind to message
        _status.value = Status.Stopped
        stopSelf()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        _status.value = Status.Stopping
        CommandServer.stop()
        tunnel?.close()
        tunnel = null
        _status.value = Status.Stopped
        super.onDestroy()
    }
}
