package io.nekohasekai.sfa.constant

/**
 * State of the VPN service as it reports itself.
 */
enum class Status {
    Stopped,
    Starting,
    Started,
    Stopping,
}
