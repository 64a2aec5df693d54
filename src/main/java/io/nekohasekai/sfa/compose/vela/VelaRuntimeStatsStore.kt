package io.nekohasekai.sfa.compose.vela

import android.content.Context
import android.net.TrafficStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Traffic the app has moved since boot, for the server it is connected to. -1 means the device does
 * not count it.
 */
internal data class VelaRuntimeStatsSnapshot(
    val serverId: String,
    val receivedBytes: Long,
    val sentBytes: Long,
)

internal class VelaRuntimeStatsStore private constructor(private val uid: Int) {
    suspend fun loadSnapshot(activeServerId: String): VelaRuntimeStatsSnapshot = withContext(Dispatchers.IO) {
        VelaRuntimeStatsSnapshot(activeServerId, TrafficStats.getUidRxBytes(uid), TrafficStats.getUidTxBytes(uid))
    }

    companion object {
        fun create(context: Context): VelaRuntimeStatsStore = VelaRuntimeStatsStore(context.applicationInfo.uid)
    }
}
