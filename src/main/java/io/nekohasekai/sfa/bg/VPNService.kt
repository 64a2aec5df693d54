package io.nekohasekai.sfa.bg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.content.ContextCompat
import io.nekohasekai.libbox.BoxService
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.sfa.compose.vela.VpnServiceControl
import io.nekohasekai.sfa.constant.Alert
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Settings
import io.nekohasekai.sfa.database.ProfileManager
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// The app's VPN service: runs the selected profile's config in the proxy core, opens the tunnel
// the config's tun inbound names, and reports its state through status and a failed start through alert. A reload request restarts
// both with the profile as it is now.
class VPNService : VpnService() {
    companion object {
        private val _status = MutableStateFlow(Status.Stopped)
        val status: StateFlow<Status> = _status.asStateFlow()

        // Why the last start failed; null while none has failed since.
        @Volatile
        var lastError: String? = null
            private set

        // The alert of the last failed start, until MainActivity shows it.
        val alert = MutableStateFlow<Pair<Alert, String?>?>(null)
    }

    private var tunnel: ParcelFileDescriptor? = null
    private var box: BoxService? = null
    private val reloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (box != null) startBox()
        }
    }

    override fun onCreate() {
        super.onCreate()
        ProfileManager.init(this)
        Settings.init(this)
        ContextCompat.registerReceiver(this, reloadReceiver, IntentFilter(VpnServiceControl.ACTION_RELOAD), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startBox()
        return START_NOT_STICKY
    }

    private fun startBox() {
        _status.value = Status.Starting
        lastError = null
        closeBox()
        try {
            val profile = ProfileManager.selected() ?: throw NoProfileException()
            val service = Libbox.newService(File(profile.path).readText())
            val builder = Builder().setSession(profile.name).setMtu(service.tunOptions.mtu)
            service.tunOptions.addresses.forEach { builder.addAddress(InetAddress.getByName(it.address), it.prefix) }
            service.tunOptions.routes.forEach { builder.addRoute(InetAddress.getByName(it.address), it.prefix) }
            // Per-app proxy: only the chosen apps use the tunnel, or the chosen apps bypass it.
            if (Settings.perAppProxyEnabled) {
                Settings.perAppProxyList.forEach {
                    runCatching { if (Settings.perAppProxyInclude) builder.addAllowedApplication(it) else builder.addDisallowedApplication(it) }
                }
            }
            tunnel = builder.establish() ?: error("VPN permission not granted")
            box = service
            service.start()
            _status.value = Status.Started
        } catch (e: Exception) {
            Log.e("VPNService", "start failed", e)
            closeBox()
            lastError = e.message ?: e.toString()
            alert.value = if (e is NoProfileException) Alert.EmptyConfiguration to null else Alert.StartService to lastError
            _status.value = Status.Stopped
            stopSelf()
        }
    }

    private class NoProfileException : Exception("No profile selected")

    private fun closeBox() {
        box?.close()
        box = null
        tunnel?.close()
        tunnel = null
    }

    override fun onDestroy() {
        unregisterReceiver(reloadReceiver)
        _status.value = Status.Stopping
        closeBox()
        _status.value = Status.Stopped
        super.onDestroy()
    }
}
