package io.nekohasekai.sfa.constant

/**
 * Kind of alert the VPN service raises when it cannot start, shown by MainActivity with its message.
 */
enum class Alert {
    RequestNotificationPermission,
    RequestLocationPermission,
    EmptyConfiguration,
    StartService,
}
