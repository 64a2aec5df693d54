package io.nekohasekai.sfa.compose

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Network
import android.net.NetworkInfo
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.constant.Status
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.lifecycle.ViewModelProvider
import com.android.internal.net.VpnConfig
import java.net.InetAddress
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.util.ReflectionHelpers

// Does the Android system's part for the app's VPN service, which Robolectric leaves undone: creates the service
// the app asked to start, destroys it when the app asked to stop it, answers the VPN consent dialog, and while its tunnel is up makes a VPN network
// the default. The default network is Wi-Fi with internet. Call pump() from the test thread while waiting.
class VpnSystem(private val app: Application) {
    private val manager = app.getSystemService(ConnectivityManager::class.java)!!
    private val wifi = manager.activeNetworkInfo
    private var service: ServiceController<VPNService>? = null

    init {
        ShadowVpnBuilder.tunnel = null
        // A new process: the view-model factory singleton would otherwise keep an earlier test's Application, and the
        // core's log starts empty.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
        synchronized(Libbox.log) { Libbox.log.clear() }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities(NetworkCapabilities.TRANSPORT_WIFI))
    }

    // The user's answer in the VPN consent dialog that the app opens while consent is missing; once given, the
    // system asks no more.
    var consentGranted = true

    fun pump(activity: Activity) {
        // The main looper's clock runs on, so that the app's delays on the main thread end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val consent = shadowOf(activity).nextStartedActivityForResult
        if (consent != null) {
            if (consentGranted) ShadowVpnService.setPrepareResult(null)
            shadowOf(activity).receiveResult(consent.intent, if (consentGranted) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
        val shadow = shadowOf(app)
        shadow.nextStoppedService?.let { stop() }
        shadow.nextStartedService?.let { intent ->
            stop()
            service = Robolectric.buildService(VPNService::class.java, intent).create().startCommand(0, 1)
        }
        val vpnUp = VPNService.status.value == Status.Started
        val vpnActive = manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_VPN
        if (vpnUp && !vpnActive) {
            val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED)
            shadowOf(manager).setActiveNetworkInfo(info)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities(NetworkCapabilities.TRANSPORT_VPN))
        } else if (!vpnUp && vpnActive) {
            shadowOf(manager).setActiveNetworkInfo(wifi)
        }
    }

    fun stop() {
        service?.destroy()
        service = null
    }

    private fun capabilities(transport: Int) = NetworkCapabilities.Builder().addTransportType(transport)
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).apply {
            if (transport == NetworkCapabilities.TRANSPORT_VPN) removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            else addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        }.build()
}

// The system's side of VpnService.Builder.establish (robolectric.properties): it keeps the tunnel's settings and hands
// back a descriptor in place of the tun device.
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject private lateinit var builder: VpnService.Builder

    @Implementation
    protected fun establish(): ParcelFileDescriptor {
        tunnel = ReflectionHelpers.getField<VpnConfig>(builder, "mConfig").apply {
            addresses = ReflectionHelpers.getField(builder, "mAddresses")
            routes = ReflectionHelpers.getField(builder, "mRoutes")
        }
        return ParcelFileDescriptor.createPipe().let { it[1].close(); it[0] }
    }

    // The system's check that an app named for the tunnel is installed: asked of the package manager.
    @Implementation
    protected fun verifyApp(packageName: String) {
        RuntimeEnvironment.getApplication().packageManager.getApplicationInfo(packageName, 0)
    }

    companion object {
        // The settings of the tunnel established last.
        @JvmStatic var tunnel: VpnConfig? = null
    }
}

// The system's side of a lookup on one network (robolectric.properties): the host's resolver answers it.
@Implements(Network::class)
class ShadowBoundNetwork : ShadowNetwork() {
    @Implementation
    protected fun getAllByName(host: String): Array<InetAddress> = InetAddress.getAllByName(host)
}
