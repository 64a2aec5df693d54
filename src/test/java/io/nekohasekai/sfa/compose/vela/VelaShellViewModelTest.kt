/*
 * Exercises VelaShellViewModel against a ControlPlaneServer started per test and, for request
 * rules, against local MockWebServers. Each test builds a view model, whose jobs run on the main
 * looper while the network runs on IO threads. The until helper advances Robolectric's looper and
 * sleeps in turns until the UI state holds, and signedIn registers or signs in and waits for
 * plans. Assertions compare uiState, stored preferences and the server's own accounts, tokens and
 * sockets, and the server is seeded directly to set up each case.
 */
package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import controlplane.Account
import controlplane.ControlPlaneServer
import controlplane.Device
import controlplane.Message
import controlplane.Order
import controlplane.SpeedRecord
import controlplane.SupportMessage
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Issue 3: the shell view model's jobs against the control-plane stand-in, then the rules they rest on.
@RunWith(RobolectricTestRunner::class)
class VelaShellViewModelTest {
    // The stand-in is started inside each test, where Robolectric's Conscrypt serves TLS at both ends: the JDK's own TLS
    // server, started earlier (@BeforeClass), fails once Conscrypt is installed (it cannot describe binary EC curves).
    // The host's default network is Wi-Fi with internet (Robolectric's has no capabilities).
    private lateinit var server: ControlPlaneServer
    /**
     * The same Application serves every view model, so preferences written by one are read by the
     * next within a test.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A fresh address for each test, so accounts never collide.
     */
    private val email = "user${System.nanoTime()}@example.com"
    private val base = ControlPlaneServer.BASE_URL

    @Before fun up() {
        // Started here and not in a class-level hook, for the TLS reason given above.
        server = ControlPlaneServer().start()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets Wi-Fi, internet and not-VPN capabilities so the view model
        // treats it as online.
        shadowOf(manager).setNetworkCapabilities(
            manager.activeNetwork,
            NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build(),
        )
    }

    /**
     * Closing the server also ends its sockets;
     * offlineRestoreShowsCacheThenReportsTheFailedRefresh closes it early on purpose.
     */
    @After fun down() = server.close()

    // viewModelScope runs on the main looper, the network on IO threads: run the looper until the state holds.
    private fun until(condition: () -> Boolean) {
        // Polling stops after 10 s of wall time; check then throws IllegalStateException("timed
        // out").
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advances the main looper's clock by 20 ms and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Real time for the IO threads to finish their requests.
            Thread.sleep(20)
        }
    }

    private fun signedIn(register: Boolean = true) = VelaShellViewModel(app).apply {
        // Register is on by default; the empty last argument is passed unchanged.
        signIn(email, "secret123", register, "")
        // Authenticated alone is not enough: the test waits until loading ends and plans have
        // arrived.
        until { uiState.isAuthenticated && !uiState.isLoading && uiState.plans.isNotEmpty() }
    }

    // A test-side server on a free loopback port (the JVM's hosts file knows no "localhost").
    private fun mockServer() = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @Test fun registerCreatesAccountAndSession() {
        val vm = signedIn()
        // Exactly one server session exists, and it is the model's token.
        assertEquals(listOf(vm.uiState.token), server.tokens(email))
        assertEquals(vm.uiState.token, vm.preferences.getString("access_token", null))
        // With nothing chosen yet, the first server node is selected.
        assertEquals(server.nodes.first().id, vm.uiState.selectedNodeId)
    }

    @Test fun signInAndItsErrors() {
        // The account is seeded directly so that signing in without registering can succeed.
        server.accounts[email] = Account("u-t", email, "secret123", "INV-T", "", server.now())
        // A wrong password and an empty email both get the same localised wrong-credentials
        // message.
        for ((mail, password) in listOf(email to "wrong-password", "" to "secret123")) {
            val rejected = VelaShellViewModel(app)
            rejected.signIn(mail, password, false, "")
            until { rejected.uiState.errorMessage != null }
            assertEquals(VelaI18n.text(app, "用户名或密码错误"), rejected.uiState.errorMessage)
            assertFalse(rejected.uiState.isAuthenticated)
        }
        // register = false signs into the seeded account.
        val vm = signedIn(register = false)
        assertEquals(listOf(vm.uiState.token), server.tokens(email))
    }

    @Test fun storedSessionRestoresBootstrapAndFallsBackToServersNode() {
        val token = signedIn().uiState.token
        // The server now reports a selected node that differs from the default.
        server.account(email)!!.selectedNodeId = "us-losangeles-01"
        val cacheKey = velaSelectedNodeCacheKey(base, token)
        // The local cache, keyed by base URL and token, points at a node the server no longer
        // lists.
        app.getSharedPreferences("vela_shell", 0).edit().putString(cacheKey, "node-gone").commit()
        // A new model restores from stored preferences with no sign-in call.
        val restored = VelaShellViewModel(app)
        until { restored.uiState.nodes.isNotEmpty() }
        with(restored.uiState) {
            assertEquals(token to email, this.token to this.email)
            assertEquals(server.nodes.map { it.id }, nodes.map { it.id })
            assertEquals(server.plans.map { it.id }, plans.map { it.id })
            assertEquals(server.account(email)!!.inviteCode, experience.invite.code)
            // The cached id is unknown, so the server's selection is used.
            assertEquals("us-losangeles-01", selectedNodeId)
        }
    }

    // Offline, the stored session shows its cached data; the live refresh that follows says that it failed, where it
    // restored the cache and tried again without end.
    @Test fun offlineRestoreShowsCacheThenReportsTheFailedRefresh() {
        val token = signedIn().uiState.token
        // The server is gone before the new model starts, so every refresh fails.
        server.close()
        val restored = VelaShellViewModel(app)
        // Both cached nodes and an error must appear.
        until { restored.uiState.nodes.isNotEmpty() && restored.uiState.errorMessage != null }
        assertEquals(token, restored.uiState.token)
    }

    @Test fun failedNodeSelectionIsReported() {
        val vm = signedIn()
        // An unknown node id is refused by the server.
        vm.selectNode("node-gone", "fixed")
        until { vm.uiState.errorMessage != null }
        // On failure, the previous selection stays.
        assertEquals(server.nodes.first().id, vm.uiState.selectedNodeId)
    }

    @Test fun signOutClearsTokenAndEndsServerSession() {
        val vm = signedIn()
        vm.signOut()
        until { !vm.uiState.isAuthenticated && !vm.uiState.isLoading }
        assertEquals("", vm.uiState.token)
        assertNull(vm.preferences.getString("access_token", null))
        // Sign-out also ended the session on the server.
        assertTrue(server.tokens(email).isEmpty())
    }

    @Test fun forcedLogoutEventSignsOut() {
        val vm = signedIn()
        // The push reaches only an open socket, so the test waits for one before pushing.
        until { server.openSockets(email) > 0 }
        server.push(email, "forced_logout", "signed in elsewhere")
        until { !vm.uiState.isAuthenticated }
        assertEquals("signed in elsewhere", vm.uiState.forcedLogoutMessage)
        assertEquals("", vm.uiState.token)
    }

    @Test fun refreshesProfileExperiences() {
        val vm = signedIn()
        val account = server.account(email)!!
        val now = server.now()
        // Each of the following lines seeds one experience the refresh calls below must pick up.
        account.orders.add(Order("ord-t", "monthly", "alipay", "pending", "18.00", "$base/pay/ord-t", now))
        account.devices["dev-other"] = Device("dev-other", "Pixel", "Android", "Tokyo", now)
        // The friend's account names this account's invite code, which makes one invite record.
        server.accounts["friend@example.com"] = Account("u-f", "friend@example.com", "x", "F1", account.inviteCode, now)
        account.messages.add(0, Message("msg-t", "系统", "Welcome", "Hello", now))
        account.speedRecords.add(SpeedRecord(now, "东京 01", 80.0, 20.0, 42))
        account.support.add(SupportMessage("sm-t", "agent", "How can we help?", emptyList(), now))
        // All six refreshes are started at once; until waits for all their results together.
        vm.refreshBillingExperience(false, true)
        vm.refreshDevicesExperience(false, true)
        vm.refreshInviteExperience(false, true)
        vm.refreshMessagesExperience(false, true)
        vm.refreshSpeedExperience(false, true)
        vm.refreshSupportChat(true)
        until {
            with(vm.uiState.experience) {
                billing.orders.map { it.id } == listOf("ord-t") && devices.items.size == 2 && invite.records.size == 1 &&
                    messages.items.first().title == "Welcome" && speed.records.size == 1 &&
                    support.conversation.messages.map { it.body } == listOf("How can we help?")
            }
        }
        // A pending order is not a membership.
        assertFalse(vm.uiState.membershipActive)
    }

    @Test fun encryptedBootstrapDecodesWithTheSessionToken() {
        val vm = signedIn()
        // request with the session token returns a body that the model's json decodes as the
        // bootstrap response.
        val body = vm.request("$base/api/v1/bootstrap", "GET", token = vm.uiState.token)
        assertEquals(email, vm.json.decodeFromString(VelaBootstrapResponse.serializer(), body).user.email)
    }

    @Test fun activeOrderCountsAsMembership() {
        val vm = signedIn()
        assertFalse(vm.uiState.membershipActive)
        // An order whose status is "active" counts, unlike the pending one above.
        server.account(email)!!.orders.add(Order("ord-a", "quarterly", "alipay", "active", "48.00", "", server.now()))
        vm.refreshBillingExperience(false, true)
        until { vm.uiState.membershipActive }
        assertEquals("quarterly", vm.uiState.activePlanId)
    }

    @Test fun fastestNodePrefersReachableThenCachedLatency() {
        val vm = VelaShellViewModel(app)
        val open = mockServer()
        fun node(id: String, port: Int, latency: Int) = VelaNode(id = id, server = "127.0.0.1", serverPort = port, latencyMs = latency, protocol = "vless")
        // "a" listens on an open port with a cached latency of 90 ms, and "b" has nothing on port
        // 1 but a lower cached latency of 40 ms.
        val nodes = listOf(node("a", open.port, 90), node("b", 1, 40))
        open.use {
            // While "a" is reachable it wins on reachability, so its result is not from the cache.
            assertEquals("a" to false, runBlocking { vm.fastestReachableNode(nodes, emptySet()) }!!.let { it.node.id to it.fromCache })
        }
        // With both unreachable, the lower cached latency picks "b", marked as coming from the
        // cache.
        assertEquals("b" to true, runBlocking { vm.fastestReachableNode(nodes, setOf("x")) }!!.let { it.node.id to it.fromCache })
        // Listing both ids in the second argument leaves no node, and the result is null.
        assertNull(runBlocking { vm.fastestReachableNode(nodes, setOf("a", "b")) })
    }

    @Test fun onlyGetIsRetriedOnAServerError() {
        val vm = VelaShellViewModel(app)
        mockServer().use { mock ->
            mock.enqueue(MockResponse().setResponseCode(503))
            mock.enqueue(MockResponse().setBody("{\"ok\":true}"))
            assertEquals("{\"ok\":true}", vm.request("http://127.0.0.1:${mock.port}/api/v1/speed", "GET"))
            mock.enqueue(MockResponse().setResponseCode(503))
            // A POST that gets 503 fails without a retry.
            assertTrue(runCatching { vm.request("http://127.0.0.1:${mock.port}/api/v1/preferences", "POST", "{}") }.isFailure)
            // Three requests in all: two for the GET and one for the POST.
            assertEquals(3, mock.requestCount)
        }
    }
}
