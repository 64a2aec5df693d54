/*
 * Pushes desiredMode to a new standalone Libbox command client and logs the outcome. Exceptions
 * from the client are caught and logged instead of propagated, and routingMode appears only in the
 * log text.
 */
package io.nekohasekai.sfa.compose.vela

import io.nekohasekai.libbox.Libbox

/** desiredMode を standalone の Libbox command client に伝える。 */
internal suspend fun VelaShellViewModel.synchronizeClashMode(
    desiredMode: String,
    routingMode: String,
) {
        val result = runCatching {
            Libbox.newStandaloneCommandClient().setClashMode(desiredMode)
        }
        result.onSuccess {
            logVpnLifecycle("VPN clash mode synced: routing_mode=$routingMode, desired_mode=$desiredMode")
        }.onFailure {
            logVpnError("VPN clash mode sync failed: routing_mode=$routingMode, desired_mode=$desiredMode", it)
        }
    }
