package io.nekohasekai.sfa.compose.model

import io.nekohasekai.libbox.ConnectionInfo

/** One connection the core reported: where it came in and went, its bytes, and when it closed (0 while active). */
data class Connection(
    val id: String,
    val inbound: String,
    val network: String,
    val source: String,
    val destination: String,
    val outbound: String,
    val createdAt: Long,
    val closedAt: Long,
    val upload: Long,
    val download: Long,
) {
    constructor(info: ConnectionInfo) : this(
        info.id, info.inbound, info.network, info.source, info.destination, info.outbound, info.createdAt, info.closedAt, info.upload, info.download,
    )

    val active get() = closedAt == 0L
}

/** The orders of the connections list. */
enum class ConnectionSort { Date, Traffic, Destination }

/** Which connections the list shows. */
enum class ConnectionStateFilter { All, Active, Closed }
