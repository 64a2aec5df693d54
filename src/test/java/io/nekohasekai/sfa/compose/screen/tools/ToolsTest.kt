/*
 * Drives each tool screen of the app through Compose UI tests under Robolectric, on a window of
 * 400 by 900 dp. up() rebuilds the profile database with one profile written from CONFIG and
 * launches MainActivity. Tests that need the core first call startService, which presses Start and
 * keeps pumping VpnSystem until VPNService reports Started. Every click goes through shown or
 * node, which poll the semantics tree for up to 10 s, so each step waits for its text before
 * acting. Checks cover what the screens show and what they leave behind: crash report files,
 * OOMReport.list(), shared intents and requests seen by a local server.
 */
package io.nekohasekai.sfa.compose.screen.tools

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.VpnSystem
import io.nekohasekai.sfa.bg.CrashReportManager
import io.nekohasekai.sfa.bg.OOMReport
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.ProfileManager
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import java.text.DateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Issue 13: the tools of SFAApp, each run from MainActivity.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ToolsTest {
    companion object {
        /**
         * The tags here are texts the tests click. "direct" and "lan" are the two direct
         * outbounds, and "proxy" is the socks one that the STUN test expects to be refused.
         * "ts/ep", "ts-exit" and "ts-far" are the Tailscale endpoints, and the exit_node values of
         * the last two name the peers opened in tailscalePeerDetailsAndPing.
         */
        const val CONFIG = """{"inbounds":[{"type":"tun","address":["172.19.0.1/30"],"auto_route":true}],"outbounds":[{"type":"direct","tag":"direct"},{"type":"direct","tag":"lan"},{"type":"socks","tag":"proxy","server":"127.0.0.1","server_port":1}],"endpoints":[{"type":"tailscale","tag":"ts/ep","hostname":"phone"},{"type":"tailscale","tag":"ts-exit","exit_node":"127.0.0.1"},{"type":"tailscale","tag":"ts-far","exit_node":"peer.invalid"}]}"""
    }

    /**
     * The rule launches no activity of its own; it finds the content of the activity that up()
     * starts through the scenario.
     */
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A getter, so the application context is read on each use rather than held by the test
     * instance.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var system: VpnSystem
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Order matters: VpnSystem must exist before the activity launches, and the profile must be
     * installed before MainActivity reads it.
     */
    @Before fun up() {
        system = VpnSystem(app)
        // Removed before ProfileManager.init, so the test starts from an empty profiles.db before
        // "Main" is installed.
        app.deleteDatabase("profiles.db")
        ProfileManager.init(app)
        val file = File(app.filesDir, "main.json").apply { writeText(CONFIG) }
        ProfileManager.install("Main", file.absolutePath)
        // EXTRA_SFA_APP is set to true on the launching intent. Every test then reaches its tool
        // from the "Tools" entry.
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_SFA_APP, true))
        // Lets the first composition settle before any test queries nodes.
        rule.waitForIdle()
    }

    private fun startService() {
        rule.onAllNodesWithContentDescription("Start").onFirst().performClick()
        // Each poll first lets VpnSystem act on the activity, then reads the status, so the start
        // can progress while the test waits. Without a Started status within 10 s, waitUntil
        // throws and the test fails.
        rule.waitUntil(10_000) { scenario.onActivity(system::pump); VPNService.status.value == Status.Started }
    }

    @After fun down() {
        // The activity is closed before VpnSystem is stopped.
        scenario.close()
        system.stop()
    }

    /**
     * Returns once at least one node has the text, matched whole or, with substring, as a part.
     * After 10 s waitUntil throws ComposeTimeoutException, so callers use this as an assertion.
     */
    private fun shown(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * After the text appears, picks the first node with exactly that text that also has a click
     * action, so a plain label with the same words is passed over. When a test calls node without
     * clicking (for example node("lan")), the wait inside shown is the only check made.
     */
    private fun node(text: String) = shown(text).let { rule.onAllNodes(hasText(text) and hasClickAction()).onFirst() }

    @Test fun toolsListOpensEachTool() {
        node("Tools").performClick()
        // Stopped: the tools that ask the core wait for the service.
        node("Network quality").assertIsNotEnabled()
        // Opening Crash reports from the stopped state must still work. The wait below passes once
        // the "OOM reports" entry of the list is gone, which shows the list was left.
        node("Crash reports").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("OOM reports").fetchSemanticsNodes().isEmpty() }
    }

    // An action of the screen's menu, confirmed.
    private fun confirmFromMenu(action: String) {
        // Waits for the overflow button, opens it, picks the action, then confirms the dialog with
        // "OK"; each step needs the previous one's UI to be present.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("More").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription("More").onFirst().performClick()
        node(action).performClick()
        node("OK").performClick()
    }

    // The app crashes on a thread; the report it leaves is listed, opened, read, shared and deleted.
    @Test fun crashReportsListOpenShareDelete() {
        // join returns only after the thread has died, and the uncaught exception is handled
        // before then, so the report exists before the UI is opened.
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        node("Tools").performClick()
        node("Crash reports").performClick()
        // The fresh report appears as "New"; opening it must show the exception's own line.
        node("New").performClick()
        shown("java.lang.IllegalStateException: boom")
        // Opened, it is read; the list still dates it by the crash.
        rule.onAllNodesWithContentDescription("Back").onFirst().performClick()
        // The report file's name is the crash time in epoch milliseconds. single() also asserts
        // that the directory holds exactly one report.
        val crashed = Date(File(app.filesDir, "crash_reports").listFiles()!!.single().name.toLong())
        // Passes once the manager's only report is marked read and carries that same date.
        rule.waitUntil(10_000) { CrashReportManager.reports.value.singleOrNull()?.let { it.isRead && it.date == crashed } == true }
        // The list row shows the date in the default date-time format, so the test formats it the
        // same way to find the row.
        node(DateFormat.getDateTimeInstance().format(crashed)).performClick()
        node("stacktrace.txt").performClick()
        // Stack frames contain "at ", so this waits for the stacktrace text itself to be shown.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("at ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        node("Share").performClick()
        // Robolectric records the started activity. Its EXTRA_INTENT holds the share intent, whose
        // EXTRA_TEXT carries the report.
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("IllegalStateException: boom"))
        confirmFromMenu("Delete")
        shown("No crash reports")
        // orEmpty covers listFiles returning null when the directory no longer exists.
        assertFalse(File(app.filesDir, "crash_reports").listFiles().orEmpty().any())
    }

    // The running core writes OOM reports on demand; one is opened, shared and deleted, then all.
    @Test fun oomReportsTriggerOpenShareDeleteAll() {
        // Triggering an OOM report needs the running core, so the service is started first.
        startService()
        node("Tools").performClick()
        node("OOM reports").performClick()
        // Two reports are triggered, each confirmed through the menu, so that one can be deleted
        // alone and the other by Delete all.
        repeat(2) { confirmFromMenu("Trigger report") }
        rule.waitUntil(10_000) { OOMReport.list().size == 2 }
        // The first listed report is opened through its date row, formatted the same way the list
        // formats it.
        node(DateFormat.getDateTimeInstance().format(OOMReport.list()[0].date)).performClick()
        shown("threads:", substring = true)
        node("threads.txt").performClick()
        node("Share").performClick()
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text must hold the quoted "memory" key.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("\"memory\""))
        confirmFromMenu("Delete")
        // Deleting the opened report leaves exactly one.
        rule.waitUntil(10_000) { OOMReport.list().size == 1 }
        confirmFromMenu("Delete all")
        shown("No OOM reports")
        assertTrue(OOMReport.list().isEmpty())
    }

    // A STUN responder on this machine: answers each binding request with the sender's address.
    private fun stunResponder() = DatagramSocket(0, InetAddress.getLoopbackAddress()).also { socket ->
        thread(isDaemon = true) {
            // One 512-byte buffer is reused for every request.
            val packet = DatagramPacket(ByteArray(512), 512)
            // The tests close the socket through use, which ends this loop.
            while (!socket.isClosed) {
                // receive throws once the socket is closed, and the thread then returns instead of
                // crashing.
                runCatching { socket.receive(packet) }.onFailure { return@thread }
                // A view over the bytes just received; bytes 4 to 7 of it are read below as the
                // xor key.
                val request = ByteBuffer.wrap(packet.data, 0, packet.length)
                // The 32-byte answer is a 20-byte header plus one 12-byte attribute. The header
                // has type 0x0101, length 12 and bytes 4 to 19 copied unchanged from the request.
                // The attribute has type 0x20, length 8, a zero byte, family 1, the sender's port
                // xored with 0x2112 (port 50000, or 0xC350, becomes 0xE242), and each address byte
                // xored with request byte 4+i.
                val answer = ByteBuffer.allocate(32).putShort(0x0101).putShort(12).put(packet.data, 4, 16)
                    .putShort(0x20).putShort(8).put(0).put(1).putShort((packet.port xor 0x2112).toShort())
                    .put(packet.address.address.mapIndexed { i, b -> (b.toInt() xor request.get(4 + i).toInt()).toByte() }.toByteArray())
                // Sent back to the sender's socket address, so the tool reads its own loopback
                // address and port as the mapped address.
                socket.send(DatagramPacket(answer.array(), 32, packet.socketAddress))
            }
        }
    }

    private fun stunTest() {
        // The STUN tool asks the core, so the service must be running first.
        startService()
        node("Tools").performClick()
        node("STUN test").performClick()
    }

    /**
     * use closes the responder's socket when the test ends, which also ends its thread.
     */
    @Test fun stunTestShowsTheMappedAddressOrTheError() = stunResponder().use { responder ->
        stunTest()
        // onNode demands exactly one match, so the screen must have a single text field.
        rule.onNode(hasSetTextAction()).performTextInput("127.0.0.1:${responder.localPort}")
        node("Start").performClick()
        shown("Mapped address: 127.0.0.1:", substring = true)
        // Nothing answers on loopback port 1, so the second run must end in the unreachable error.
        rule.onNode(hasSetTextAction()).performTextReplacement("127.0.0.1:1")
        node("Start").performClick()
        shown("STUN server 127.0.0.1:1 unreachable", substring = true)
    }

    // The picker lists the running config's outbounds; the chosen one is the test's, and a proxy outbound is refused.
    @Test fun outboundPickerSetsTheTestsOutbound() = stunResponder().use { responder ->
        stunTest()
        rule.onNode(hasSetTextAction()).performTextInput("127.0.0.1:${responder.localPort}")
        // The picker opens from its label, which names the default outbound, "direct".
        node("Outbound: direct").performClick()
        // Only waits for "lan" to be listed, proving the picker reads the running config's
        // outbounds.
        node("lan")
        node("proxy").performClick()
        // The label now names the chosen outbound.
        node("Outbound: proxy")
        node("Start").performClick()
        shown("socks outbound: UDP is not relayed by this core")
        node("Outbound: proxy").performClick()
        // Switching to "lan", a direct outbound, lets the binding request reach the responder.
        node("lan").performClick()
        node("Start").performClick()
        shown("Mapped address: 127.0.0.1:", substring = true)
    }

    // A test server on this machine: a GET downloads 512 KB, a POST takes the upload; then an unreachable server.
    @Test fun networkQualityMeasuresAgainstATestServer() = MockWebServer().use { server ->
        server.dispatcher = object : Dispatcher() {
            // POST gets an empty response; any other method gets a 512 KiB body (512 shl 10 =
            // 524288 bytes).
            override fun dispatch(request: RecordedRequest) =
                if (request.method == "POST") MockResponse() else MockResponse().setBody(Buffer().write(ByteArray(512 shl 10)))
        }
        startService()
        node("Tools").performClick()
        node("Network quality").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(server.url("/").toString())
        node("Start").performClick()
        shown("Upload:", substring = true)
        shown("Download:", substring = true)
        // requestCount is read first, and the list then takes that many recorded requests in
        // order: two downloads, then one upload.
        assertEquals(listOf("GET", "GET", "POST"), List(server.requestCount) { server.takeRequest().method })
        // Port 1 on loopback has no listener, so the same screen must show the unreachable error.
        rule.onNode(hasSetTextAction()).performTextReplacement("http://127.0.0.1:1/")
        node("Start").performClick()
        shown("test server http://127.0.0.1:1/ unreachable", substring = true)
    }

    // A slow test server (its download would take 32 s): a 5 s max runtime ends the test well before, and
    // with download and upload at once the upload is measured within it too.
    @Test fun networkQualityOptionsAndMaxRuntime() = MockWebServer().use { server ->
        server.dispatcher = object : Dispatcher() {
            // Downloads are throttled to 16 KiB per second, so the 512 KiB body would take 512 /
            // 16 = 32 s.
            override fun dispatch(request: RecordedRequest) = if (request.method == "POST") MockResponse()
                else MockResponse().setBody(Buffer().write(ByteArray(512 shl 10))).throttleBody(16 shl 10, 1, TimeUnit.SECONDS)
        }
        startService()
        node("Tools").performClick()
        node("Network quality").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(server.url("/").toString())
        node("Options").performClick()
        // The max runtime is lowered from its shown 30 s to 5 s.
        node("Max runtime: 30 s").performClick()
        node("5 s").performClick()
        // The first toggle in the options turns on the mode that the label below names.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        node("Options").performClick()
        // The option's label is still shown after Options is closed again.
        shown("Download and upload at once")
        val start = System.nanoTime()
        node("Start").performClick()
        // Waits up to 30 s, longer than the throttled download alone would need, so a hang shows
        // as a failed time check rather than a timeout.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Upload:", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Under 20 s (20_000_000_000 ns): the 5 s limit, not the 32 s download, ended the test.
        assertTrue(System.nanoTime() - start < 20_000_000_000)
        // The upload ran within the limit and measured more than zero.
        assertTrue(rule.onAllNodesWithText("Upload: 0.0 Mbps").fetchSemanticsNodes().isEmpty())
    }

    // The config's Tailscale endpoint as the core reports it: no tailnet is joined, so offline with no peers. Its
    // tag holds a slash, which the route carries encoded.
    @Test fun tailscaleShowsTheConfigsEndpoint() {
        startService()
        node("Tools").performClick()
        node("Tailscale").performClick()
        // The tag with the slash must open its own detail screen.
        node("ts/ep").performClick()
        shown("Host name: phone")
        shown("State: Offline")
        shown("No peers")
    }

    // The peer an endpoint's config names (its exit node) opens from its menu; a ping from this machine answers, or the peer is not reachable.
    @Test fun tailscalePeerDetailsAndPing() {
        startService()
        node("Tools").performClick()
        node("Tailscale").performClick()
        node("ts-exit").performClick()
        // The peer row's text repeats the exit_node value twice.
        node("127.0.0.1 127.0.0.1").performClick()
        node("Details").performClick()
        shown("Offline")
        node("Ping").performClick()
        // A ping to loopback is answered.
        shown("Pong in ", substring = true)
        node("Stop ping").performClick()
        // Two Back presses return to the endpoint list.
        repeat(2) { rule.onAllNodesWithContentDescription("Back").onFirst().performClick() }
        node("ts-far").performClick()
        // Names under .invalid never resolve, so this peer cannot be reached.
        node("peer.invalid peer.invalid").performClick()
        node("Details").performClick()
        node("Ping").performClick()
        shown("peer.invalid not reachable")
    }
}
