package io.nekohasekai.sfa.bg

import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.ProfileManager
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// The app's VPN service: opens the tunnel interface on start, closes it on destroy, and reports
// its state through status.
class VPNService : VpnService() {
    companion object {
        private val _status = MutableStateFlow(Status.Stopped)
        val status: StateFlow<Status> = _status.asStateFlow()
    }

    private var tunnel: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        _status.value = Status.Starting
        tunnel = Builder().setSession("VPN").addAddress(InetAddress.getByName("172.19.0.1"), 30)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0).establish()
        // The core runs the selected profile's config.
        ProfileManager.init(this)
        ProfileManager.selected()?.let { CommandServer.start(File(it.path).readText()) }
        _status.value = Status.Started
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
