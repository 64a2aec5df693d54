package io.nekohasekai.sfa.compose.vela

internal data class VelaTcpEndpoint(
    val host: String,
    val port: Int,
)
