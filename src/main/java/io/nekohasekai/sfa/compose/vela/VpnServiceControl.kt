package io.nekohasekai.sfa.compose.vela

import android.content.Context
import android.content.Intent

/**
 * Asks the app's running VPN service to reload its settings, by a broadcast kept inside the app.
 */
internal object VpnServiceControl {
    const val ACTION_RELOAD = "io.nekohasekai.sfa.action.RELOAD_SERVICE"

    fun reload(context: Context) {
        context.sendBroadcast(Intent(ACTION_RELOAD).setPackage(context.packageName))
    }
}
