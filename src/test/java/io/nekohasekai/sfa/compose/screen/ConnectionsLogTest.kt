/*
 * Runs the connections and log screens of SFAApp inside MainActivity under Robolectric, with
 * VpnSystem doing the system's part of starting and stopping VPNService. Each test begins with a
 * fresh profile store that holds one profile, "Main", whose config has a tun inbound and a direct
 * inbound tagged "in"; that inbound forwards to an echo server in this test. service() starts or
 * stops the core, and it pumps VpnSystem until the status changes. The UI is then driven by text
 * and content description, and the results are checked against the view models' state and against
 * CommandServer.
 */
package io.nekohasekai.sfa.compose.screen

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.VpnSystem
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.ProfileManager
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Issue 11: the connections and log screens of SFAApp, each job run from MainActivity.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ConnectionsLogTest {
    /**
     * The rule launches nothing; ActivityScenario starts the activity, and the rule only finds
     * nodes and waits.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var system: VpnSystem
    private lateinit var scenario: ActivityScenario<MainActivity>

    // A direct inbound forwards to an echo server on this machine.
    private val echo = ServerSocket(0).apply {
        // The accept loop ends when down() closes the echo socket: accept throws, runCatching
        // yields null, and the loop breaks.
        thread(isDaemon = true) {
            while (true) {
                val socket = runCatching { accept() }.getOrNull() ?: break
                // Each accepted socket gets its own thread, which writes back every byte it reads.
                // The thread ends at end of stream or on the first failure.
                thread(isDaemon = true) { runCatching { socket.getInputStream().copyTo(socket.getOutputStream(), 1) } }
            }
        }
    }
    /**
     * A port that was free a moment ago: the socket is bound to an ephemeral port and closed at
     * once, so the core can listen on it.
     */
    private val inboundPort = ServerSocket(0).use { it.localPort }
    /**
     * Connections to inboundPort are sent to the echo server at 127.0.0.1. The only route rule
     * matches clash mode Global, which the log test switches to so that the core logs "clash mode:
     * global".
     */
    private val config = """
        {"inbounds":[{"type":"tun","address":["172.19.0.1/30"],"auto_route":true},
           {"type":"direct","tag":"in","listen_port":$inboundPort,"override_address":"127.0.0.1","override_port":${echo.localPort}}],
         "outbounds":[{"type":"direct","tag":"direct"}],"route":{"rules":[{"clash_mode":"Global","outbound":"direct"}]}}
    """

    /**
     * The database is deleted before the install, so "Main" is the only profile. The extra opens
     * SFAApp's screens rather than the default UI.
     */
    @Before fun up() {
        system = VpnSystem(app)
        // Granted before, so SFAApp asks for nothing at its start.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        app.deleteDatabase("profiles.db")
        ProfileManager.init(app)
        ProfileManager.install("Main", File(app.filesDir, "main.json").apply { writeText(config) }.absolutePath)
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_SFA_APP, true))
    }

    /**
     * The activity closes first, then the service is destroyed, then the echo socket closes, which
     * ends its accept loop.
     */
    @After fun down() {
        scenario.close()
        system.stop()
        echo.close()
    }

    private fun shown(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    /**
     * The click goes to the last node that carries exactly this text, once any node shows it as a
     * substring.
     */
    private fun click(text: String) = shown(text).let { rule.onAllNodesWithText(text).onLast().performClick() }

    /**
     * Matches by content description, waits up to ten seconds, and clicks the first match.
     */
    private fun described(text: String) = rule.onAllNodesWithContentDescription(text).let { nodes ->
        rule.waitUntil(10_000) { nodes.fetchSemanticsNodes().isNotEmpty() }
        nodes.onFirst().performClick()
    }

    /**
     * Each poll runs pump on the main thread, so the consent dialog, the service's creation or
     * destruction, and the default network change all happen while the test waits for the status.
     */
    private fun service(status: Status, button: String) {
        described(button)
        rule.waitUntil(10_000) { scenario.onActivity(system::pump); VPNService.status.value == status }
    }

    /**
     * The log is paused before the core stops. So "core stopped" is still in the core's log but
     * held back from the screen until Resume. Share hands the lines to a chooser. Level WARN hides
     * the INFO lines. Clear empties the screen's list.
     */
    @Test fun logShowsTheCoreLinesWithPauseShareLevelAndClear() {
        service(Status.Started, "Start")
        click("Global")
        click("Log")
        shown("INFO core started")
        shown("clash mode: global")
        described("Pause")
        click("Dashboard")
        service(Status.Stopped, "Stop")
        click("Log")
        shown("clash mode: global")
        gone("core stopped")
        described("Resume")
        shown("INFO core stopped")
        described("Share")
        // Takes the chooser intent that Share started. The shared text sits in the EXTRA_TEXT of
        // the intent wrapped in EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("clash mode: global"))
        click("Level: DEBUG")
        click("WARN")
        gone("core started")
        described("Clear")
        scenario.onActivity { assertTrue(it.logViewerViewModel.uiState.value.lines.isEmpty()) }
        // Clear empties only the view model's lines; the core's log still holds them.
        assertTrue(CommandServer.logs().any { it.message == "core stopped" })
    }

    // Two connections through the direct inbound, with 5 and 2 bytes echoed.
    @Test fun connectionsListSortsFiltersSearchesShowsDetailsAndCloses() {
        // Each socket writes its text and blocks, for at most ten seconds, until the same number
        // of bytes comes back. So both connections exist and carry traffic before the screen is
        // opened.
        service(Status.Started, "Start")
        val (first, second) = listOf("hello", "hi").map { text ->
            Socket("127.0.0.1", inboundPort).apply {
                soTimeout = 10_000
                getOutputStream().write(text.toByteArray())
                assertEquals(text, String(getInputStream().readNBytes(text.length)))
            }
        }
        // onActivity runs the block on the main thread and returns only after it has run, so the
        // sources can be copied out. Each source "ip:port" becomes just its port.
        fun shownSources() = scenario.let { s ->
            var sources = emptyList<String>()
            s.onActivity { sources = it.connectionsViewModel.uiState.value.connections.map { c -> c.source.substringAfter(':') } }
            sources
        }
        // The client sockets' local ports are the sources the core records, so they tell the two
        // connections apart.
        val (a, b) = listOf(first, second).map { it.localPort.toString() }
        click("Connections")
        shown("127.0.0.1:${echo.localPort}")
        // Sorted by date, the newer connection comes first: b, then a.
        rule.waitUntil(10_000) { shownSources() == listOf(b, a) }
        click("Sort: Date")
        click("Traffic")
        // Sorted by traffic, a (5 bytes each way) comes before b (2 bytes).
        rule.waitUntil(10_000) { shownSources() == listOf(a, b) }
        // Searching for b's port leaves only that connection.
        rule.onNode(hasSetTextAction()).performTextInput(b)
        rule.waitUntil(10_000) { shownSources() == listOf(b) }
        click("127.0.0.1:${echo.localPort}")
        shown("Inbound: in")
        shown("Source: 127.0.0.1:$b")
        click("Close")
        // After Close, the client's next read sees end of stream, which is -1.
        assertEquals(-1, second.getInputStream().read())
        described("Clear search")
        rule.onAllNodesWithText("Active").onFirst().performClick()
        // The Active filter lists only a, because b was closed.
        rule.waitUntil(10_000) { shownSources() == listOf(a) }
        click("Close all")
        assertEquals(-1, first.getInputStream().read())
        // The Closed filter lists both a and b, and no connection in the core is left open
        // (closedAt 0).
        rule.onAllNodesWithText("Closed").onFirst().performClick()
        rule.waitUntil(10_000) { shownSources() == listOf(a, b) }
        assertTrue(CommandServer.connections().none { it.closedAt == 0L })
    }
}
