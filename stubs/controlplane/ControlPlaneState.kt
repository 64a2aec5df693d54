// Stand-in for the control-plane service: the in-memory state the server in ControlPlane.kt keeps
// (accounts, sessions, devices, orders, messages, support chat, uploads, logs) and the JSON views
// it sends. Wire names are snake_case for multi-word keys.
package controlplane

import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class Node(val id: String, val name: String, val country: String, val countryCode: String, val protocol: String, val latencyMs: Int, val online: Boolean = true) {
    /** False sends clients a closed port, so their reachability probes to the node fail. */
    @Volatile var reachable = true
    val free get() = id.contains("::free::")
}

class Plan(val id: String, val name: String, val price: String, val durationDays: Int, val devices: Int)

class Device(val id: String, var name: String, var platform: String, var location: String, var lastSeen: Instant)

class Session(val token: String, val email: String, val deviceId: String, val createdAt: Instant)

class Order(val id: String, val planId: String, var provider: String, var status: String, val amount: String, val checkoutUrl: String, val createdAt: Instant)

class Message(val id: String, val category: String, val title: String, val body: String, val createdAt: Instant, var read: Boolean = false)

class Upload(val id: String, val name: String, val contentType: String, val bytes: ByteArray, val createdAt: Instant)

class SupportMessage(val id: String, val sender: String, val body: String, val attachments: List<Upload>, val createdAt: Instant)

class SpeedRecord(val timestamp: Instant, val node: String, val downloadMbps: Double, val uploadMbps: Double, val latencyMs: Int)

class DiagnosticLog(val id: String, val email: String, val fields: JsonObject, val receivedAt: Instant)

class SentEvent(val email: String, val token: String, val type: String, val frame: String)

class Account(val id: String, val email: String, var password: String, val inviteCode: String, val invitedBy: String, val createdAt: Instant) {
    var selectedNodeId = ""
    var preferences: JsonObject = jsonObjectOf(
        "network" to jsonObjectOf("routing_mode" to "smart"),
        "help" to jsonObjectOf("cache_mb" to 128, "diagnostics_level" to "balanced", "access_step_index" to 0),
    )
    var trialClaimDate: LocalDate? = null
    var trialStartedAt: Instant? = null
    val devices = LinkedHashMap<String, Device>()
    val orders = mutableListOf<Order>()
    val messages = mutableListOf<Message>()
    val speedRecords = mutableListOf<SpeedRecord>()
    val support = mutableListOf<SupportMessage>()
    val uploads = LinkedHashMap<String, Upload>()
    /** Bytes moved by the speed probes today: (time, bytes, download). */
    val traffic = mutableListOf<Triple<Instant, Long, Boolean>>()

    /** Secret for the node outbounds, derived from the account. */
    val secret get() = UUID.nameUUIDFromBytes("$id|$createdAt".toByteArray()).toString()
}

fun newId(prefix: String) = prefix + "-" + UUID.randomUUID().toString().replace("-", "").take(12)

fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))

/** Builds a JSON object from Kotlin values (String, Number, Boolean, Instant, JsonElement, List); null values are left out. */
fun jsonObjectOf(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.filter { it.second != null }.associate { it.first to json(it.second) })

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Instant -> JsonPrimitive(value.toString())
    is List<*> -> JsonArray(value.map(::json))
    else -> error("not JSON: $value")
}

fun Node.toJson() = jsonObjectOf(
    "id" to id, "name" to name, "country" to country, "country_code" to countryCode,
    "status" to if (online) "online" else "offline", "disabled" to false, "outbound" to id,
    "latency_ms" to latencyMs, "protocol" to protocol, "server" to ControlPlaneServer.HOST, "server_port" to if (reachable) 443 else 9,
)

fun Plan.toJson() = jsonObjectOf("id" to id, "name" to name, "price" to price, "duration_days" to durationDays, "devices" to devices)

fun Device.toJson(current: Boolean) = jsonObjectOf(
    "id" to id, "name" to name, "platform" to platform, "location" to location, "last_seen" to lastSeen, "current" to current,
)

fun Message.toJson() = jsonObjectOf("id" to id, "category" to category, "title" to title, "body" to body, "created_at" to createdAt, "read" to read)

fun Upload.toJson() = jsonObjectOf(
    "id" to id, "name" to name, "mime_type" to contentType, "size" to bytes.size,
    "url" to "${ControlPlaneServer.BASE_URL}/api/v1/support/media/$id",
)

fun SupportMessage.toJson() = jsonObjectOf(
    "id" to id, "sender" to sender, "body" to body, "attachments" to attachments.map { it.toJson() }, "created_at" to createdAt,
)

fun mbps(value: Double) = "%.1f Mbps".format(java.util.Locale.ROOT, value)

fun SpeedRecord.toJson() = jsonObjectOf("timestamp" to timestamp, "node" to node, "download" to mbps(downloadMbps), "upload" to mbps(uploadMbps), "latency" to "$latencyMs ms")
