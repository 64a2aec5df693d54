// Stand-in for the control-plane service at https://service.example/rocket-api: a MockWebServer on
// 127.0.0.1:443, or $STUB_ADDRESS:443 (TLS from the keystore stubs/settings.sh writes) that does the work in memory:
// accounts and bearer tokens, devices, nodes and their core config, plans and orders (billing always
// answers unpaid), the daily trial, messages, support chat and media, preferences, diagnostic logs,
// the speed probes, the encrypted response envelope and the websocket event stream.
package controlplane

import java.io.Closeable
import java.io.FileInputStream
import java.net.InetAddress
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl
import okhttp3.MultipartReader
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class ApiError(val status: Int, message: String) : Exception(message)

class ControlPlaneServer(
    private val keystore: String = System.getProperty("controlplane.keystore") ?: "target/stub.jks",
    private val port: Int = Integer.getInteger("controlplane.port", 443),
) : Closeable {
    companion object {
        const val HOST = "service.example"
        // The loopback address it listens on, the one stubs/settings.sh names for HOST.
        val ADDRESS: String = System.getenv("STUB_ADDRESS") ?: "127.0.0.1"
        const val BASE_URL = "https://$HOST/rocket-api"
        const val TRIAL_MINUTES = 60
    }

    /** Tests may set a fixed clock (trial days, expiry). */
    @Volatile var clock: Clock = Clock.systemUTC()
    val nodes = listOf(
        Node("jp-tokyo-01", "东京 01", "日本", "JP", "trojan", 42),
        Node("jp-osaka-01", "大阪 01", "日本", "JP", "vless", 55),
        Node("jp::free::tokyo-02", "东京 免费", "日本", "JP", "trojan", 63),
        Node("us-losangeles-01", "洛杉矶 01", "美国", "US", "trojan", 148),
        Node("us::free::sanjose-01", "圣何塞 免费", "美国", "US", "vless", 161),
        Node("sg-01", "新加坡 01", "新加坡", "SG", "vless", 71, online = false),
    )
    val plans = listOf(
        Plan("monthly", "月度会员", "18.00", 30, 3),
        Plan("quarterly", "季度会员", "48.00", 90, 5),
        Plan("yearly", "年度会员", "168.00", 365, 8),
    )
    /** Announcements shown to every account; tests may add to it. */
    val announcements = CopyOnWriteArrayList<JsonObject>()
    /** Accounts by lower-case e-mail. */
    val accounts = LinkedHashMap<String, Account>()
    /** Sessions by bearer token. */
    val sessions = LinkedHashMap<String, Session>()
    val sockets = LinkedHashMap<String, MutableList<WebSocket>>()
    val diagnosticLogs = CopyOnWriteArrayList<DiagnosticLog>()
    val sentEvents = CopyOnWriteArrayList<SentEvent>()

    private val lock = Any()
    private val random = SecureRandom()
    private val server = MockWebServer()

    fun start(): ControlPlaneServer {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        val password = "changeit".toCharArray()
        val store = KeyStore.getInstance("JKS").apply { FileInputStream(keystore).use { load(it, password) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        val ssl = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        server.useHttps(ssl.socketFactory, false)
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        announcements.add(jsonObjectOf("id" to "ann-1", "title" to "服务公告", "body" to "节点列表已更新。", "created" to now()))
        server.start(InetAddress.getByName(ADDRESS), port)
        return this
    }

    override fun close() = server.shutdown()

    fun now(): Instant = clock.instant()
    private fun today(): LocalDate = LocalDate.now(clock.withZone(ZoneOffset.UTC))
    fun account(email: String): Account? = synchronized(lock) { accounts[email.trim().lowercase()] }
    fun tokens(email: String): List<String> = synchronized(lock) { sessions.values.filter { it.email == email.trim().lowercase() }.map { it.token } }

    /** Sends an event frame to every open socket of the account; returns the number of sockets reached. */
    fun push(email: String, type: String, message: String? = null, conversation: JsonObject? = null): Int = synchronized(lock) {
        val frame = jsonObjectOf("type" to type, "message" to message, "conversation" to conversation).toString()
        tokens(email).sumOf { sendToToken(email, it, type, frame) }
    }

    /** A message from the service to the account's message centre (sends message_updated). */
    fun addMessage(email: String, category: String, title: String, body: String): Message = synchronized(lock) {
        val account = account(email) ?: throw ApiError(404, "account not found")
        Message(newId("msg"), category, title, body, now()).also { account.messages.add(0, it); push(email, "message_updated") }
    }

    /** A support agent's reply in the account's conversation (sends support_updated). */
    fun supportReply(email: String, text: String): SupportMessage = synchronized(lock) {
        val account = account(email) ?: throw ApiError(404, "account not found")
        SupportMessage(newId("sm"), "agent", text, emptyList(), now()).also {
            account.support.add(it)
            push(email, "support_updated", conversation = conversation(account))
        }
    }

    private fun sendToToken(email: String, token: String, type: String, frame: String): Int {
        val open = sockets[token].orEmpty().toList()
        open.forEach { it.send(frame) }
        sentEvents.add(SentEvent(email, token, type, frame))
        return open.size
    }

    private fun endSession(token: String, event: String? = null, message: String? = null) {
        val session = sessions.remove(token) ?: return
        val frame = event?.let { jsonObjectOf("type" to it, "message" to message).toString() }
        if (event != null) sendToToken(session.email, token, event, frame!!)
        sockets.remove(token)?.forEach { it.close(1000, event ?: "logout") }
    }

    // ---- dispatch ----

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/rocket-api")
        val raw = request.body.readByteArray()
        return try {
            synchronized(lock) {
                if (path == "/api/v1/ws") return@synchronized upgrade(request)
                if (path.startsWith("/api/v1/speed/probe/")) return@synchronized probe(request, path, url.queryParameter("size"), raw)
                if (path.startsWith("/api/v1/support/media/") && request.method == "GET") {
                    val upload = accounts.values.firstNotNullOfOrNull { it.uploads[path.substringAfterLast('/')] } ?: throw ApiError(404, "file not found")
                    return@synchronized MockResponse().setHeader("Content-Type", upload.contentType).setBody(Buffer().write(upload.bytes))
                }
                if (path == "/generate_204") return@synchronized MockResponse().setResponseCode(204)
                if (path == "/api/v1/support/media" && request.method == "POST") return@synchronized ok(uploadMedia(session(request), request, raw))
                val body = if (raw.isEmpty()) JsonObject(emptyMap()) else runCatching { Json.parseToJsonElement(raw.decodeToString()).jsonObject }
                    .getOrElse { throw ApiError(400, "invalid JSON body") }
                val text = when ("${request.method} $path") {
                    "POST /api/v1/auth/login" -> login(body)
                    "POST /api/v1/auth/register" -> register(body)
                    else -> route(request.method!!, path, url, body, session(request))
                }
                val token = bearer(request)
                if (token != null && request.getHeader("X-Vela-Encrypted") == "1") ok(encrypt(text, token)) else ok(text)
            }
        } catch (error: ApiError) {
            MockResponse().setResponseCode(error.status).setHeader("Content-Type", "application/json")
                .setBody(jsonObjectOf("error" to error.message).toString())
        }
    }

    private fun ok(text: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(text)

    private fun bearer(request: RecordedRequest) =
        request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    private fun session(request: RecordedRequest): Session {
        val session = bearer(request)?.let { sessions[it] } ?: throw ApiError(401, "invalid token")
        accounts[session.email]?.devices?.get(session.deviceId)?.lastSeen = now()
        return session
    }

    private fun route(method: String, path: String, url: HttpUrl, body: JsonObject, session: Session): String {
        val account = accounts[session.email] ?: throw ApiError(401, "session user missing")
        return when ("$method $path") {
            "POST /api/v1/auth/logout" -> { endSession(session.token); jsonObjectOf("ok" to true) }
            "GET /api/v1/bootstrap" -> bootstrap(account, session)
            "GET /api/v1/nodes" -> nodesResponse(account)
            "POST /api/v1/nodes/select" -> { account.selectedNodeId = node(body.string("node_id")).id; jsonObjectOf("selected_node_id" to account.selectedNodeId) }
            "GET /api/v1/billing" -> billing(account)
            "GET /api/v1/devices" -> devices(account, session)
            "POST /api/v1/devices/revoke" -> revokeDevice(account, body.string("device_id"))
            "GET /api/v1/invite" -> invite(account)
            "GET /api/v1/messages" -> messages(account)
            "POST /api/v1/messages/read" -> {
                val ids = (body["message_ids"] as? JsonArray)?.mapNotNull { it.jsonPrimitive.contentOrNull?.trim()?.ifEmpty { null } }.orEmpty()
                val marked = account.messages.filter { ids.isEmpty() || it.id in ids }.onEach { it.read = true }
                jsonObjectOf("updated" to marked.size)
            }
            "GET /api/v1/speed" -> speed(account)
            "POST /api/v1/speedtest" -> speedTest(account, node(body.string("node_id")))
            "GET /api/v1/support/chat" -> jsonObjectOf("conversation" to conversation(account))
            "POST /api/v1/support/chat" -> sendSupport(account, body)
            "POST /api/v1/payments/checkout" -> checkout(account, body)
            "POST /api/v1/payments/recheck" -> {
                val pending = account.orders.count { it.status == "pending" }
                jsonObjectOf("ok" to true, "message" to if (pending == 0) "没有待支付的订单。" else "已重新检查 $pending 笔订单，暂未确认到支付。")
            }
            "POST /api/v1/payments/confirm" -> jsonObjectOf("paid" to false, "order" to orderJson(order(account, body.string("order_id"))))
            "POST /api/v1/orders/cancel" -> {
                val order = order(account, body.string("order_id"))
                if (order.status != "pending" && order.status != "canceled") throw ApiError(409, "order is ${order.status}")
                order.status = "canceled"
                push(account.email, "order_updated")
                jsonObjectOf("order" to orderJson(order))
            }
            "POST /api/v1/account/password" -> changePassword(account, session, body)
            "POST /api/v1/account/delete" -> {
                sessions.values.filter { it.email == account.email }.map { it.token }.forEach { endSession(it) }
                accounts.remove(account.email)
                jsonObjectOf("ok" to true)
            }
            "POST /api/v1/trial/claim" -> claimTrial(account)
            "POST /api/v1/preferences" -> { account.preferences = body; body }
            "POST /api/v1/diagnostic-logs" -> {
                val log = DiagnosticLog(newId("log"), account.email, body, now())
                diagnosticLogs.add(log)
                jsonObjectOf("id" to log.id)
            }
            else -> if (method == "GET" && path.startsWith("/api/v1/config/")) coreConfig(account, url.queryParameter("routing_mode").orEmpty(), node(url.queryParameter("node_id")))
            else throw ApiError(404, "not found: $method $path")
        }.toString()
    }

    private fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()

    // ---- accounts and sessions ----

    private fun register(body: JsonObject): String {
        val email = body.string("email").lowercase()
        val password = body["password"]?.jsonPrimitive?.contentOrNull.orEmpty()
        if (email.isBlank() || password.isBlank()) throw ApiError(400, "email and password are required")
        if (email in accounts) throw ApiError(409, "email already registered")
        val inviteCode = body.string("invite_code")
        if (inviteCode.isNotEmpty() && accounts.values.none { it.inviteCode.equals(inviteCode, true) }) throw ApiError(400, "invite code not found")
        val account = Account(newId("u"), email, password, newId("inv").takeLast(8).uppercase(), inviteCode.uppercase(), now())
        account.messages.add(Message(newId("msg"), "系统", "欢迎", "账号 $email 已创建。", now()))
        accounts[email] = account
        return signedIn(account, body)
    }

    private fun login(body: JsonObject): String {
        val account = accounts[body.string("email").lowercase()]
        if (account == null || account.password != body["password"]?.jsonPrimitive?.contentOrNull) throw ApiError(401, "invalid email or password")
        return signedIn(account, body)
    }

    private fun signedIn(account: Account, body: JsonObject): String {
        val deviceId = body.string("device_id").ifEmpty { newId("dev") }
        val device = account.devices.getOrPut(deviceId) { Device(deviceId, "", "", "", now()) }.apply {
            name = body.string("device_name"); platform = body.string("device_platform"); location = body.string("device_location"); lastSeen = now()
        }
        // One session per device: signing in again replaces the device's old token.
        sessions.values.filter { it.email == account.email && it.deviceId == device.id }.map { it.token }.forEach { endSession(it) }
        val token = ByteArray(32).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        sessions[token] = Session(token, account.email, device.id, now())
        return jsonObjectOf("token" to token, "user" to user(account)).toString()
    }

    private fun changePassword(account: Account, session: Session, body: JsonObject): JsonObject {
        if (account.password != body["current_password"]?.jsonPrimitive?.contentOrNull) throw ApiError(400, "current password is incorrect")
        val next = body["new_password"]?.jsonPrimitive?.contentOrNull.orEmpty()
        if (next.isBlank()) throw ApiError(400, "new password is required")
        account.password = next
        sessions.values.filter { it.email == account.email && it.token != session.token }.map { it.token }
            .forEach { endSession(it, "session_revoked", "密码已修改，请重新登录。") }
        return jsonObjectOf("ok" to true)
    }

    private fun revokeDevice(account: Account, deviceId: String): JsonObject {
        account.devices.remove(deviceId) ?: throw ApiError(404, "device not found")
        sessions.values.filter { it.email == account.email && it.deviceId == deviceId }.map { it.token }
            .forEach { endSession(it, "device_revoked", "该设备已被移出账号。") }
        return jsonObjectOf("ok" to true)
    }

    // ---- membership and trial ----

    private fun trialExpiresAt(account: Account) = account.trialStartedAt?.plus(Duration.ofMinutes(TRIAL_MINUTES.toLong()))
    private fun trialActive(account: Account) = trialExpiresAt(account)?.isAfter(now()) == true
    private fun paidMember(account: Account) = account.orders.any { it.status in setOf("paid", "active", "settled") }

    private fun trialStatus(account: Account): JsonObject {
        val claimedToday = account.trialClaimDate == today()
        return jsonObjectOf(
            "enabled" to true, "duration_minutes" to TRIAL_MINUTES, "can_claim" to (!claimedToday && !paidMember(account)),
            "paid_member" to paidMember(account), "claimed_today" to claimedToday, "claim_date" to (account.trialClaimDate?.toString() ?: ""),
            "next_reset_at" to today().plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC),
            "started_at" to (account.trialStartedAt?.toString() ?: ""), "expires_at" to (trialExpiresAt(account)?.toString() ?: ""),
        )
    }

    private fun user(account: Account): JsonObject {
        val trial = trialActive(account)
        // A settled order makes a paid membership that runs its plan's days from the order.
        val paid = account.orders.filter { it.status in setOf("paid", "active", "settled") }.maxByOrNull { it.createdAt }
        val plan = paid?.let(::planOf)
        val label = plan?.name ?: if (trial) "体验会员" else "免费用户"
        return jsonObjectOf(
            "id" to account.id, "email" to account.email, "name" to account.email.substringBefore('@'),
            "selected_node_id" to account.selectedNodeId, "active_plan_id" to (plan?.id ?: ""),
            "active_plan_name" to (plan?.name ?: if (trial) "体验会员" else ""),
            "plan_expires_at" to (paid?.createdAt?.plus(Duration.ofDays(plan!!.durationDays.toLong()))?.toString() ?: ""),
            "membership_active" to (trial || plan != null), "membership_label" to label,
            "plan_type" to when { plan != null -> "paid"; trial -> "trial"; else -> "free" }, "trial_claim" to trialStatus(account), "email_linked" to true,
        )
    }

    private fun claimTrial(account: Account): JsonObject {
        if (account.trialClaimDate == today()) throw ApiError(409, "trial already claimed today")
        if (paidMember(account)) throw ApiError(409, "paid members cannot claim the trial")
        account.trialClaimDate = today()
        account.trialStartedAt = now()
        push(account.email, "membership_updated")
        return jsonObjectOf("user" to user(account), "status" to trialStatus(account))
    }

    // ---- nodes and config ----

    private fun node(id: String?): Node = nodes.firstOrNull { it.id == id?.trim() } ?: throw ApiError(404, "node not found")

    private fun countries() = nodes.groupBy { it.countryCode }.map { (code, group) ->
        jsonObjectOf(
            "id" to code.lowercase(), "name" to group.first().country, "country_code" to code,
            "node_ids" to group.map { it.id }, "best_node_id" to (group.filter { it.online }.minByOrNull { it.latencyMs } ?: group.first()).id,
        )
    }

    private fun connectivity() = jsonObjectOf(
        "tcp_ping_timeout_ms" to 1500, "probe_timeout_ms" to 3000, "latency_enabled" to true, "download_enabled" to true,
        "upload_enabled" to true, "probe_urls" to listOf("$BASE_URL/generate_204"), "required_successes" to 1,
    )

    private fun nodesResponse(account: Account) = jsonObjectOf(
        "items" to nodes.map { it.toJson() }, "countries" to countries(), "selected_node_id" to account.selectedNodeId, "connectivity" to connectivity(),
    )

    private fun coreConfig(account: Account, routingMode: String, node: Node): JsonObject {
        if (!node.free && !trialActive(account) && !paidMember(account)) throw ApiError(403, "membership required for this node")
        val mode = when (routingMode.trim().lowercase()) { "global" -> "global"; "direct" -> "direct"; else -> "rule" }
        val credential = if (node.protocol == "vless") "uuid" to account.secret else "password" to account.secret
        return jsonObjectOf(
            "log" to jsonObjectOf("level" to "warn"),
            "inbounds" to listOf(jsonObjectOf("type" to "tun", "tag" to "tun-in", "address" to listOf("172.19.0.1/30"), "auto_route" to true)),
            "outbounds" to listOf(
                jsonObjectOf("type" to node.protocol, "tag" to node.id, "server" to HOST, "server_port" to 443, credential),
                jsonObjectOf("type" to "direct", "tag" to "direct"),
            ),
            "route" to jsonObjectOf(
                "rules" to listOf(jsonObjectOf("clash_mode" to "direct", "outbound" to "direct"), jsonObjectOf("clash_mode" to "global", "outbound" to node.id)),
                "final" to node.id, "auto_detect_interface" to true,
            ),
            "experimental" to jsonObjectOf("clash_api" to jsonObjectOf("default_mode" to mode)),
        )
    }

    // ---- experience pieces ----

    private fun bootstrap(account: Account, session: Session) = jsonObjectOf(
        "user" to user(account), "nodes" to nodes.map { it.toJson() }, "node_countries" to countries(), "plans" to plans.map { it.toJson() },
        "experience" to jsonObjectOf(
            "billing" to billing(account), "devices" to devices(account, session), "invite" to invite(account),
            "messages" to messages(account), "speed" to speed(account), "support" to jsonObjectOf("conversation" to conversation(account)),
        ),
        "preferences" to account.preferences, "announcements" to announcements.toList(), "dashboard" to dashboard(account),
        "connectivity" to connectivity(),
    )

    private fun order(account: Account, id: String) = account.orders.firstOrNull { it.id == id } ?: throw ApiError(404, "order not found")
    private fun planOf(order: Order) = plans.first { it.id == order.planId }
    private fun orderJson(o: Order) = jsonObjectOf(
        "id" to o.id, "plan_id" to o.planId, "plan_name" to planOf(o).name, "provider" to o.provider, "status" to o.status,
        "amount" to o.amount, "checkout_url" to o.checkoutUrl, "created_at" to o.createdAt,
    )

    private fun billing(account: Account): JsonObject {
        val orders = account.orders.sortedByDescending { it.createdAt }
        val paid = orders.filter { it.status in setOf("paid", "active", "settled") }.sumOf { it.amount.toBigDecimal() }
        return jsonObjectOf(
            "total_paid" to "¥%.2f".format(java.util.Locale.ROOT, paid), "next_renewal" to "", "orders" to orders.map(::orderJson),
            "records" to orders.map { jsonObjectOf("id" to it.id, "title" to "${planOf(it).name} ¥${it.amount}", "status" to it.status, "amount" to it.amount, "created_at" to it.createdAt) },
        )
    }

    private fun checkout(account: Account, body: JsonObject): JsonObject {
        val provider = body.string("provider")
        val order = if (body.string("order_id").isNotEmpty()) {
            order(account, body.string("order_id")).also {
                if (it.status != "pending") throw ApiError(409, "order is ${it.status}")
                if (provider.isNotEmpty()) it.provider = provider
            }
        } else {
            val plan = plans.firstOrNull { it.id == body.string("plan_id") } ?: throw ApiError(404, "plan not found")
            val id = newId("ord")
            Order(id, plan.id, provider, "pending", plan.price, "$BASE_URL/pay/$id", now()).also { account.orders.add(it); push(account.email, "order_updated") }
        }
        return jsonObjectOf("checkout_url" to order.checkoutUrl, "order" to orderJson(order))
    }

    private fun devices(account: Account, session: Session): JsonObject {
        val limit = account.orders.filter { it.status in setOf("paid", "active", "settled") }.maxOfOrNull { planOf(it).devices } ?: 0
        return jsonObjectOf("limit" to limit, "used" to account.devices.size, "capacity" to "", "items" to account.devices.values.map { it.toJson(it.id == session.deviceId) })
    }

    private fun invite(account: Account) = jsonObjectOf(
        "code" to account.inviteCode, "link" to "https://$HOST/invite?code=${account.inviteCode}", "reward_summary" to "",
        "records" to accounts.values.filter { it.invitedBy == account.inviteCode }
            .map { jsonObjectOf("email" to it.email.take(2) + "***@" + it.email.substringAfter('@'), "created_at" to it.createdAt) },
        "rules" to emptyList<String>(),
    )

    private fun messages(account: Account) = jsonObjectOf(
        "items" to account.messages.map { it.toJson() }, "categories" to account.messages.map { it.category }.distinct(),
    )

    private fun speed(account: Account): JsonObject {
        val records = account.speedRecords.takeLast(12).reversed()
        fun avg(metric: (SpeedRecord) -> Double) = if (records.isEmpty()) 0.0 else records.sumOf(metric) / records.size
        return jsonObjectOf(
            "average_download" to mbps(avg { it.downloadMbps }), "average_upload" to mbps(avg { it.uploadMbps }),
            "average_latency" to "${avg { it.latencyMs.toDouble() }.toInt()} ms", "records" to records.map { it.toJson() },
        )
    }

    /** Bytes per second the account's speed probes moved over the last five seconds. */
    private fun rate(account: Account, download: Boolean): Double {
        val since = now().minusSeconds(5)
        return account.traffic.filter { it.third == download && it.first.isAfter(since) }.sumOf { it.second } / 5.0
    }

    private fun speedTest(account: Account, node: Node): JsonObject {
        val record = SpeedRecord(now(), node.name, rate(account, true) * 8 / 1e6, rate(account, false) * 8 / 1e6, node.latencyMs)
        account.speedRecords.add(record)
        return jsonObjectOf("record" to record.toJson())
    }

    private fun dashboard(account: Account): JsonObject {
        val bytes = account.traffic.sumOf { it.second }
        fun perSecond(value: Double) = when {
            value >= 1 shl 20 -> "%.1f MB/s".format(java.util.Locale.ROOT, value / (1 shl 20))
            value >= 1024 -> "%.1f KB/s".format(java.util.Locale.ROOT, value / 1024)
            else -> "${value.toInt()} B/s"
        }
        return jsonObjectOf(
            "today_usage" to "%.2f GB".format(java.util.Locale.ROOT, bytes / 1e9), "today_usage_bytes" to bytes,
            "download" to perSecond(rate(account, true)), "upload" to perSecond(rate(account, false)),
        )
    }

    private fun probe(request: RecordedRequest, path: String, size: String?, raw: ByteArray): MockResponse {
        val account = accounts[session(request).email] ?: throw ApiError(401, "session user missing")
        account.traffic.removeAll { it.first.isBefore(today().atStartOfDay().toInstant(ZoneOffset.UTC)) }
        return when ("${request.method} $path") {
            "GET /api/v1/speed/probe/download" -> {
                val bytes = (size?.toIntOrNull() ?: 65536).coerceIn(0, 16 shl 20)
                account.traffic.add(Triple(now(), bytes.toLong(), true))
                MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(ByteArray(bytes)))
            }
            "POST /api/v1/speed/probe/upload" -> {
                account.traffic.add(Triple(now(), raw.size.toLong(), false))
                ok(jsonObjectOf("received" to raw.size).toString())
            }
            else -> throw ApiError(404, "not found: ${request.method} $path")
        }
    }

    // ---- support chat ----

    private fun conversation(account: Account) = jsonObjectOf("id" to "conv-${account.id}", "messages" to account.support.map { it.toJson() })

    private fun sendSupport(account: Account, body: JsonObject): JsonObject {
        val attachments = (body["attachments"] as? JsonArray).orEmpty().map {
            val id = it.jsonObject.string("id")
            account.uploads[id] ?: throw ApiError(400, "attachment not found: $id")
        }
        val text = body.string("message")
        if (text.isEmpty() && attachments.isEmpty()) throw ApiError(400, "message is empty")
        account.support.add(SupportMessage(newId("sm"), "user", text, attachments, now()))
        val conversation = conversation(account)
        push(account.email, "support_updated", conversation = conversation)
        return jsonObjectOf("conversation" to conversation)
    }

    private fun uploadMedia(session: Session, request: RecordedRequest, raw: ByteArray): String {
        val account = accounts[session.email] ?: throw ApiError(401, "session user missing")
        val boundary = request.getHeader("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw ApiError(400, "multipart body expected")
        val reader = MultipartReader(Buffer().write(raw), boundary)
        var part = reader.nextPart()
        while (part != null) {
            val disposition = part.headers["Content-Disposition"].orEmpty()
            if (disposition.contains("name=\"file\"")) {
                val name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "support-upload"
                val upload = Upload(newId("att"), name, part.headers["Content-Type"] ?: "application/octet-stream", part.body.readByteArray(), now())
                account.uploads[upload.id] = upload
                return jsonObjectOf("attachment" to upload.toJson()).toString()
            }
            part = reader.nextPart()
        }
        throw ApiError(400, "file part missing")
    }

    // ---- websocket and envelope ----

    /** Number of open event sockets of the account. */
    fun openSockets(email: String): Int = synchronized(lock) { tokens(email).sumOf { sockets[it].orEmpty().size } }

    private fun upgrade(request: RecordedRequest): MockResponse {
        val token = bearer(request)?.takeIf { it in sessions } ?: throw ApiError(401, "invalid token")
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(lock) {
                if (token in sessions) sockets.getOrPut(token) { mutableListOf() }.add(webSocket) else webSocket.close(1000, "session ended")
                Unit
            }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = forget(token, webSocket)
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = forget(token, webSocket)
        })
    }

    private fun forget(token: String, webSocket: WebSocket) = synchronized(lock) { sockets[token]?.remove(webSocket); Unit }

    /** The response envelope (AES-256-GCM, key SHA-256("vela-api-payload-v1:" + token), 12-byte nonce). */
    fun encrypt(text: String, token: String): String {
        val nonce = ByteArray(12).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(sha256("vela-api-payload-v1:$token"), "AES"), GCMParameterSpec(128, nonce))
        val base64 = Base64.getEncoder()
        return jsonObjectOf(
            "encrypted" to true, "alg" to "AES-256-GCM", "nonce" to base64.encodeToString(nonce),
            "payload" to base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8))),
        ).toString()
    }
}

/** Runs the stand-in on its own until the process is stopped. */
fun main() {
    val server = ControlPlaneServer().start()
    Runtime.getRuntime().addShutdownHook(Thread { server.close() })
    println("control-plane stand-in: ${ControlPlaneServer.BASE_URL} on ${ControlPlaneServer.ADDRESS}")
    Thread.currentThread().join()
}
