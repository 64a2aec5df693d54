package io.nekohasekai.sfa.compose.screen.dashboard

import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt
import kotlinx.serialization.json.JsonBuilder

/** The control plane API's JSON settings, under the name DashboardStateMapper kind 8 calls: those of VELA_CONFIG_JSON. */
internal object VelaApiService {
    @JvmStatic
    fun configureJson(builder: JsonBuilder): Any = VelaVpnAppKt.configureVelaJson(builder)
}
