/*
 * Runs the Connect tab end to end under Robolectric with a ControlPlaneServer and VpnSystem, which
 * answers the system's VPN consent and service steps when pumped. up() registers a fresh account
 * through the UI and claims the trial, so every test starts signed in with an active membership.
 * Tests then toggle the VPN button and wait, pumping VpnSystem on each poll, until the view
 * model's phase, VPNService.status and Libbox.running agree. The last tests check the rules
 * beneath connecting: the timeout guard, service failure on bad configs, candidate choice and
 * config matching.
 */
package io.nekohasekai.sfa.compose.vela

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import controlplane.ControlPlaneServer
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.ShadowVpnBuilder
import io.nekohasekai.sfa.compose.VpnSystem
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.ProfileManager
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Issue 7: connect and disconnect from the Connect tab against the control-plane and core stand-ins, with VpnSystem
// doing the system's part; then the rules the connect job rests on.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class VpnConnectTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ControlPlaneServer
    private lateinit var system: VpnSystem
    private lateinit var scenario: ActivityScenario<MainActivity>

    // A new account with today's trial, which the paid nodes need, on the Connect tab.
    @Before fun up() {
        // The server starts before the activity, which talks to it as soon as it launches.
        server = ControlPlaneServer().start()
        system = VpnSystem(app)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        until { rule.onAllNodes(hasText(t("注册新账号"))).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(t("注册新账号")).onFirst().performClick()
        // The first text field takes the email, the second the password.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("user${System.nanoTime()}@example.com")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        // The last node with the register text is the submit button.
        rule.onAllNodesWithText(t("注册")).onLast().performClick()
        // The not-connected description means the Connect tab is shown after registering.
        until { rule.onAllNodes(hasContentDescription(t("未连接"))).fetchSemanticsNodes().isNotEmpty() }
        until { rule.onAllNodes(hasText(t("领取"))).fetchSemanticsNodes().isNotEmpty() }
        click(t("领取"))
        // Paid nodes need the trial, so setup ends only once membership is active.
        until { state().membershipActive }
    }

    @After fun down() {
        scenario.close()
        system.stop()
        server.close()
    }

    private fun t(source: String) = VelaI18n.text(app, source)
    /**
     * uiState is read on the activity's thread through the scenario.
     */
    private fun state(): VelaShellUiState { var s: VelaShellUiState? = null; scenario.onActivity { s = it.shellViewModel.uiState }; return s!! }
    /**
     * Waits up to 30 s, letting VpnSystem act on the activity before each check.
     */
    private fun until(condition: () -> Boolean) = rule.waitUntil(30_000) { scenario.onActivity(system::pump); condition() }
    // A node inside a scrolling page is first scrolled into view.
    private fun click(text: String) = rule.onAllNodesWithText(text).onLast().apply {
        // Any ancestor with a scroll action means the node may be off screen, so it is scrolled to
        // first.
        if (generateSequence(fetchSemanticsNode().parent) { it.parent }.any { SemanticsActions.ScrollBy in it.config }) performScrollTo()
    }.performClick()
    /**
     * The VPN button is found by its content description, which equals the current status message.
     */
    private fun toggle() = rule.onNode(hasContentDescription(state().vpnStatusMessage)).performScrollTo().performClick()
    /**
     * The running config's route.final names the node's outbound, or is null when the core is not
     * running.
     */
    private fun runningNode() = Libbox.running?.config?.getJSONObject("route")?.getString("final")

    private fun connect() {
        toggle()
        until { state().vpnPhase == VelaVpnPhase.Connected }
    }

    @Test fun connectsWithSmartPick() {
        connect()
        assertEquals(Status.Started, VPNService.status.value)
        assertEquals(state().selectedNodeId, runningNode())
        // The tunnel takes the tun inbound's address and routes from the config the core runs.
        assertEquals("[172.19.0.1/30]", ShadowVpnBuilder.tunnel!!.addresses.toString())
        assertEquals("0.0.0.0/0", ShadowVpnBuilder.tunnel!!.routes.single().destination.toString())
        // The clock has moved off zero and its current value is on screen.
        until { state().uptime != "00:00:00" && rule.onAllNodes(hasText(state().uptime)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun connectsToFixedNodeChosenInPicker() {
        // The picker opens from the row that shows the selected node's name.
        click(state().nodes.first { it.id == state().selectedNodeId }.name)
        click("日本")
        click("大阪 01")
        until { state().selectedNodeId == "jp-osaka-01" && state().nodeSelectionMode == "fixed" }
        connect()
        assertEquals("jp-osaka-01", runningNode())
        // Connected, another node chosen: the tunnel moves to it.
        click("大阪 01")
        click("日本")
        click("东京 01")
        // The core must run the new node while the phase stays Connected.
        until { runningNode() == "jp-tokyo-01" && state().vpnPhase == VelaVpnPhase.Connected }
    }

    @Test fun skipsUnreachableNode() {
        // Marked unreachable on the server side.
        server.nodes.first { it.id == "jp-tokyo-01" }.reachable = false
        scenario.onActivity { it.shellViewModel.refreshBootstrap(false, false) }
        // The node's port reads 9 once the refreshed bootstrap arrives.
        until { state().nodes.first { it.id == "jp-tokyo-01" }.serverPort == 9 }
        connect()
        // The other Japanese node is picked instead.
        assertEquals("jp-osaka-01", runningNode())
    }

    @Test fun disconnects() {
        connect()
        toggle()
        until { state().vpnPhase == VelaVpnPhase.Disconnected }
        assertEquals(Status.Stopped, VPNService.status.value)
        assertNull(Libbox.running)
        rule.onNode(hasContentDescription(t("未连接"))).assertExists()
    }

    @Test fun signOutEndsTheTunnel() {
        connect()
        scenario.onActivity { it.shellViewModel.signOut() }
        until { !state().isAuthenticated && VPNService.status.value == Status.Stopped }
        assertNull(Libbox.running)
    }

    @Test fun refusedConsentStartsNothing() {
        // VpnSystem now refuses the consent request.
        system.consentGranted = false
        toggle()
        until { state().vpnPhase == VelaVpnPhase.Disconnected }
        // No tunnel was built and no core runs.
        assertNull(ShadowVpnBuilder.tunnel)
        assertNull(Libbox.running)
        rule.onNode(hasContentDescription(t("未连接"))).assertExists()
    }

    @Test fun routingModeFollowsIntoCore() {
        connect()
        // The core starts in rule mode.
        assertEquals("rule", Libbox.clashMode)
        rule.onNode(hasText(app.getString(R.string.vela_tab_profile))).performClick()
        click(t("偏好设置"))
        // The only toggle on the preferences page switches the routing mode.
        rule.onNode(isToggleable()).performClick()
        until { Libbox.clashMode == "global" }
    }

    @Test fun mobileDataSwitchReloadsService() {
        connect()
        val before = Libbox.running
        // The preference is changed directly, not through the UI.
        app.getSharedPreferences("vela_shell", Context.MODE_PRIVATE).edit().putBoolean("allow_mobile_data", false).apply()
        until { rule.onAllNodes(hasText(t("已关闭 4G 代理"))).fetchSemanticsNodes().isNotEmpty() }
        // A new core instance replaces the old one, proving a reload.
        until { Libbox.running != null && Libbox.running !== before }
        assertEquals(Status.Started, VPNService.status.value)
    }

    // Issue 8, job 9: a speed test through the tunnel adds a record to the history.
    @Test fun speedTestThroughTunnelAddsRecord() {
        connect()
        rule.onNode(hasText(app.getString(R.string.vela_tab_speed))).performClick()
        click(t("开始测速"))
        // The record must appear both on the server and in the view model.
        until { server.account(state().email)!!.speedRecords.size == 1 && state().experience.speed.records.size == 1 }
    }

    // Rules the connect job rests on.

    @Test fun timeoutGuardFailsAttemptThatNeverStarts() {
        toggle()
        // Nobody answers the consent dialog, so the service never starts: after 45 s the attempt fails.
        rule.waitUntil(30_000) { state().vpnPhase == VelaVpnPhase.Connecting && ProfileManager.selected() != null }
        // Moves the looper's clock 46 s ahead, past the 45 s guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46))
        rule.waitUntil(30_000) { state().vpnPhase == VelaVpnPhase.Failed }
        assertEquals(t("连接超时，请检查网络后重试。"), state().errorMessage)
    }

    @Test fun serviceStopsOnMissingOrBadConfig() {
        val file = File(app.filesDir, "bad.json")
        // The last one fails inside the core's start, which must not stay running.
        val direct = "{\"inbounds\":[{\"type\":\"tun\",\"address\":[\"172.19.0.1/30\"]},{\"type\":\"direct\",\"listen_port\":0}],\"outbounds\":[{\"tag\":\"a\"}]}"
        // Three cases: a missing file, a config with no tun inbound, and one that passes those
        // checks but fails inside the core.
        for ((config, error) in listOf(null to "bad.json", "{\"outbounds\":[{\"tag\":\"a\"}]}" to "config has no tun inbound", direct to "override_address")) {
            file.delete()
            config?.let(file::writeText)
            ProfileManager.install("bad", file.absolutePath)
            // The service is created and started directly with flags 0 and start id 1.
            Robolectric.buildService(VPNService::class.java).create().startCommand(0, 1)
            assertEquals(Status.Stopped, VPNService.status.value)
            // lastError is also the assertion message, so a failure shows the text.
            assertTrue(VPNService.lastError!!, VPNService.lastError!!.contains(error))
            assertNull(Libbox.running)
        }
    }

    @Test fun candidatesKeepTierCountryAndOrder() {
        // connectionCandidates is private, so it is called through reflection on the activity's
        // view model.
        val method = VelaShellViewModel::class.java.getDeclaredMethod("connectionCandidates", String::class.java, String::class.java, String::class.java)
        method.isAccessible = true
        fun ids(explicit: String?, preferred: String?, mode: String): List<String> {
            var nodes: List<*>? = null
            scenario.onActivity { nodes = method.invoke(it.shellViewModel, explicit, preferred, mode) as List<*> }
            return nodes!!.map { (it as VelaNode).id }
        }
        // Smart: the target's country in the country's order, of the target's tier; fixed and explicit: that node alone.
        assertEquals(listOf("jp-tokyo-01", "jp-osaka-01"), ids(null, "jp-osaka-01", "smart"))
        // A free-tier target keeps only free-tier nodes.
        assertEquals(listOf("us::free::sanjose-01"), ids(null, "us::free::sanjose-01", "smart"))
        assertEquals(listOf("jp-osaka-01"), ids(null, "jp-osaka-01", "fixed"))
        // An explicit node overrides the preferred one.
        assertEquals(listOf("us-losangeles-01"), ids("us-losangeles-01", "jp-osaka-01", "smart"))
        // An offline node is never a candidate.
        assertEquals(emptyList<String>(), ids(null, "sg-01", "fixed"))
    }

    @Test fun configMustNameTheNode() {
        // The config must have an outbound tagged with the node id; text that is not JSON never
        // matches.
        assertTrue(velaConfigMatchesNode("""{"outbounds":[{"tag":"direct"},{"tag":"jp-1"}]}""", "jp-1"))
        assertTrue(!velaConfigMatchesNode("""{"outbounds":[{"tag":"jp-2"}]}""", "jp-1"))
        assertTrue(!velaConfigMatchesNode("not json", "jp-1"))
    }
}
