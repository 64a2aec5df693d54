package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import controlplane.ControlPlaneServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Issue 3: the shell view model against the control-plane stand-in.
@RunWith(RobolectricTestRunner::class)
class VelaShellViewModelTest {
    companion object {
        lateinit var server: ControlPlaneServer
        @JvmStatic @BeforeClass fun up() { server = ControlPlaneServer().start() }
        @JvmStatic @AfterClass fun down() = server.close()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val email = "user${System.nanoTime()}@example.com"

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signedIn(register: Boolean = true): VelaShellViewModel = VelaShellViewModel(app).apply {
        signIn(email, "secret123", register, "")
        until { uiState.isAuthenticated && !uiState.isLoading && uiState.plans.isNotEmpty() }
    }

    @Test fun registerThenSignIn() {
        val registered = signedIn()
        assertEquals(email, server.account(email)!!.email)
        val other = signedIn(register = false)
        assertEquals(setOf(registered.uiState.token, other.uiState.token), server.tokens(email).toSet())
    }

    @Test fun signInRejectsWrongPasswordAndEmptyField() {
        signedIn()
        for ((mail, password) in listOf(email to "wrong-password", "" to "secret123")) {
            val vm = VelaShellViewModel(app)
            vm.signIn(mail, password, false, "")
            until { vm.uiState.errorMessage != null }
            assertEquals(VelaI18n.text(app, "用户名或密码错误"), vm.uiState.errorMessage)
            assertFalse(vm.uiState.isAuthenticated)
        }
    }

    @Test fun storedSessionRestoresBootstrap() {
        val first = signedIn()
        val restored = VelaShellViewModel(app)
        until { !restored.uiState.isRestoringSession && restored.uiState.nodes.isNotEmpty() }
        assertEquals(first.uiState.token, restored.uiState.token)
        assertEquals(email, restored.uiState.email)
        assertEquals(server.nodes.map { it.id }.toSet(), restored.uiState.nodes.map { it.id }.toSet())
        assertEquals(server.plans.map { it.id }, restored.uiState.plans.map { it.id })
        assertEquals(server.account(email)!!.inviteCode, restored.uiState.experience.invite.code)
    }

    @Test fun signOutEndsTheServerSession() {
        val vm = signedIn()
        vm.signOut()
        until { !vm.uiState.isAuthenticated }
        assertTrue(server.tokens(email).isEmpty())
    }

    @Test fun forcedLogoutEventSignsOut() {
        val vm = signedIn()
        until { server.push(email, "forced_logout", "signed in elsewhere") > 0 }
        until { !vm.uiState.isAuthenticated }
        assertEquals("signed in elsewhere", vm.uiState.forcedLogoutMessage)
    }

    @Test fun refreshesExperiences() {
        val vm = signedIn()
        server.addMessage(email, "system", "Welcome", "Hello")
        server.supportReply(email, "How can we help?")
        vm.refreshBillingExperience(false, true)
        vm.refreshDevicesExperience(false, true)
        vm.refreshInviteExperience(false, true)
        vm.refreshMessagesExperience(false, true)
        vm.refreshSpeedExperience(false, true)
        vm.refreshSupportChat()
        until {
            val e = vm.uiState.experience
            e.messages.items.any { it.title == "Welcome" } && e.support.conversation.messages.isNotEmpty() &&
                e.devices.items.any { it.current } && e.invite.code.isNotBlank()
        }
        assertEquals(server.account(email)!!.devices.size, vm.uiState.experience.devices.items.size)
        assertTrue(vm.uiState.experience.billing.orders.isEmpty())
    }

    @Test fun encryptedReplyIsDecryptedWithTheSessionToken() {
        val vm = signedIn()
        val body = vm.request("${ControlPlaneServer.BASE_URL}/api/v1/invite", "GET", token = vm.uiState.token)
        assertTrue(body, body.contains(server.account(email)!!.inviteCode))
        assertFalse(body.contains("\"encrypted\""))
    }

    @Test fun fastestNodeFallsBackToCachedLatency() {
        val vm = VelaShellViewModel(app)
        val nodes = listOf(
            VelaNode(id = "a", name = "A", server = "127.0.0.1", serverPort = 1, latencyMs = 90, protocol = "vless"),
            VelaNode(id = "b", name = "B", server = "127.0.0.1", serverPort = 1, latencyMs = 40, protocol = "vless"),
        )
        val picked = runBlocking { vm.fastestReachableNode(nodes, setOf("x")) }!!
        assertEquals("b" to true, picked.node.id to picked.fromCache)
        assertEquals(null, runBlocking { vm.fastestReachableNode(nodes, setOf("a", "b")) })
    }
}
