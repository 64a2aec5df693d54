/*
 * Outcome of one connectivity probe, with a separate flag for a DNS failure.
 */
package io.nekohasekai.sfa.compose.vela

internal data class VelaConnectivityProbeResult(
    val success: Boolean,
    val dnsFailure: Boolean,
)
