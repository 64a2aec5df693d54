/*
 * Runs the jobs of SFAApp's dashboard, groups screen and profile store from MainActivity under
 * Robolectric. Each test writes configs to files, installs them into a profile database that is
 * emptied in up(), and then calls launch(). Button presses that start or stop the core wait
 * through until(), which pumps VpnSystem so the service really starts and stops. Results are read
 * from the UI, from CommandServer, from ProfileManager, and from the activity's view models and
 * navController. Remote profiles are fetched from a MockWebServer that each such test starts and
 * shuts down.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.VpnSystem
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.database.ProfileManager
import io.nekohasekai.sfa.database.ProfileType
import java.io.File
import java.net.ServerSocket
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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

// Issue 9: the jobs of SFAApp's dashboard and groups screen, each run from MainActivity.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class SFAAppTest {
    /**
     * The rule launches nothing: launch() uses ActivityScenario, and the rule only finds nodes and
     * waits.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Two sockets bound to ephemeral ports. The config names them as the servers of the socks
     * outbounds "a" and "b", and down() closes them.
     */
    private val servers = List(2) { ServerSocket(0) }
    private lateinit var system: VpnSystem
    private lateinit var scenario: ActivityScenario<MainActivity>

    // A config with a selector of two outbounds on this machine, clash modes, a system proxy and a legacy outbound.
    private fun config(extra: String = "") = """
        {"inbounds":[{"type":"tun","address":["172.19.0.1/30"],"auto_route":true,
           "platform":{"http_proxy":{"enabled":false,"server":"127.0.0.1","server_port":2080}}}],
         "outbounds":[{"type":"selector","tag":"proxy","outbounds":["a","b"]},
           {"type":"socks","tag":"a","server":"127.0.0.1","server_port":${servers[0].localPort}},
           {"type":"socks","tag":"b","server":"127.0.0.1","server_port":${servers[1].localPort}},{"type":"direct","tag":"direct"}$extra],
         "route":{"rules":[{"clash_mode":"Global","outbound":"proxy"},{"clash_mode":"Direct","outbound":"direct"}]},
         "experimental":{"clash_api":{"default_mode":"rule"}}}
    """.trimIndent()

    /**
     * Writes the content to filesDir/<name>.json and installs it from that path. A second install
     * with the same name returns the profile already there.
     */
    private fun install(name: String, content: String = config()): Profile {
        ProfileManager.init(app)
        val file = File(app.filesDir, "$name.json").apply { writeText(content) }
        return ProfileManager.install(name, file.absolutePath)
    }

    /**
     * By default the intent carries EXTRA_SFA_APP. waitForIdle lets the first composition settle
     * before the test looks for nodes.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_SFA_APP, true)) {
        scenario = ActivityScenario.launch(intent)
        rule.waitForIdle()
    }

    @Before fun up() {
        system = VpnSystem(app)
        // Notifications were allowed before, so SFAApp does not ask at its start (SettingsTest covers the request).
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        app.deleteDatabase("profiles.db")
        ProfileManager.init(app)
    }

    @After fun down() {
        // Some tests never launch, such as the store test, so the scenario may not exist.
        if (::scenario.isInitialized) scenario.close()
        system.stop()
        servers.forEach(ServerSocket::close)
    }

    private fun shown(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun described(text: String) = rule.onAllNodesWithContentDescription(text).let { nodes ->
        rule.waitUntil(10_000) { nodes.fetchSemanticsNodes().isNotEmpty() }
        // Returns the first match without clicking it, so callers can scroll to it or drag it
        // first.
        nodes.onFirst()
    }

    private fun gone(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    /**
     * Clicks the first node with this exact text. If any ancestor can scroll, the node is first
     * scrolled into view, because a node off screen on the small screen would miss the click.
     */
    private fun click(text: String) = shown(text).let { rule.onAllNodesWithText(text).onFirst() }.apply {
        if (generateSequence(fetchSemanticsNode().parent) { it.parent }.any { SemanticsActions.ScrollBy in it.config }) performScrollTo()
    }.performClick()

    // VpnSystem does the system's part of starting and stopping.
    private fun until(condition: () -> Boolean) = rule.waitUntil(10_000) { scenario.onActivity(system::pump); condition() }

    /**
     * The exact text "proxy" is the selector's tag. Waiting for it means the groups have loaded
     * after the start.
     */
    private fun start() {
        described("Start").performClick()
        until { VPNService.status.value == Status.Started }
        shown("Started")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("proxy")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun startAndStopTheServiceFromTheDashboard() {
        install("Main")
        launch()
        shown("Stopped")
        start()
        assertTrue(CommandServer.running)
        described("Stop").performClick()
        until { VPNService.status.value == Status.Stopped }
        shown("Stopped")
        assertFalse(CommandServer.running)
    }

    @Test fun statusCardsShowTrafficAndConnections() {
        install("Main")
        launch()
        start()
        shown("Upload")
        shown("Download")
        // With no traffic through the tun yet, the connections card reads zero in and zero out.
        shown("0 in, 0 out")
        shown("threads")
    }

    @Test fun switchTheClashMode() {
        // Main is installed last, and the newest install becomes the selected profile, so Main
        // runs at launch.
        install("Plain", """{"inbounds":[{"type":"tun","address":["172.19.0.1/30"]}],"outbounds":[{"type":"direct","tag":"direct"}]}""")
        install("Main")
        launch()
        start()
        click("Global")
        rule.waitUntil(10_000) { CommandServer.clashMode() == "global" }
        // The modes are the default mode from clash_api, followed by the modes that the route
        // rules name, all in lowercase.
        assertEquals(listOf("rule", "global", "direct"), CommandServer.clashModes())
        // Another profile chosen while running: the card follows its config, which names no modes.
        described("Choose profile").performClick()
        rule.onAllNodesWithText("Plain").onLast().performClick()
        // The config of Plain has no route rules and no clash_api, so once the core follows it,
        // the list of modes is empty and the card is gone.
        until { CommandServer.clashModes().isEmpty() }
        gone("Global")
    }

    @Test fun toggleTheSystemProxy() {
        install("Main")
        launch()
        start()
        shown("System proxy")
        // The first toggleable node is the system proxy switch. The config starts the proxy
        // disabled.
        rule.onAllNodes(isToggleable()).onFirst().performScrollTo().performClick()
        rule.waitUntil(10_000) { CommandServer.systemProxyStatus().enabled }
        shown("Enabled")
        // Stopped, the card goes with the core.
        described("Stop").performClick()
        until { VPNService.status.value == Status.Stopped }
        gone("System proxy")
    }

    @Test fun groupsCardAndScreenExpandSelectAndUrlTest() {
        install("Main")
        launch()
        start()
        click("proxy")
        click("b")
        // Clicking "proxy" expands the group, and clicking "b" selects that outbound in the core.
        rule.waitUntil(10_000) { CommandServer.groups().single().selected == "b" }
        described("URL test").performScrollTo().performClick()
        shown(" ms")
        // The screen shows each delay with " ms", and the core has a delay for every item.
        assertTrue(CommandServer.groups().single().items.all { it.urlTestDelay > 0 })
        click("All groups")
        click("Collapse all")
        shown("Expand all")
        // Collapse all clears the set of expanded groups in the groups screen's view model.
        scenario.onActivity { assertTrue(it.groupsViewModel.uiState.value.expandedGroups.isEmpty()) }
        shown("selector · b")
    }

    @Test fun profilesCardSelectsAndRunsTheMenu() {
        val web = MockWebServer().apply { start() }
        val first = install("First")
        // The remote profile gets a path but no file yet, and lastUpdated stays 0 until a fetch
        // succeeds.
        val remote = ProfileManager.create(Profile(name = "Remote", path = File(app.filesDir, "remote.json").absolutePath, type = ProfileType.Remote, remoteUrl = web.url("/c").toString()))
        ProfileManager.select(first.id)
        launch()
        click("Remote")
        rule.waitUntil(10_000) { ProfileManager.selectedProfileId == remote.id }
        fun menu(of: String, entry: String) {
            described("Menu of $of").performScrollTo().performClick()
            click(entry)
        }
        // The response must be queued before Update, because the update fetches /c. The body is
        // then written to the profile's path.
        web.enqueue(MockResponse().setBody(config()))
        menu("Remote", "Update")
        rule.waitUntil(10_000) { ProfileManager.get(remote.id)!!.lastUpdated > 0 }
        assertEquals(config(), File(remote.path).readText())
        menu("First", "Share")
        // Share starts a chooser from the application context, so it is read from the
        // application's shadow.
        rule.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        menu("First", "Export")
        // Export asks for a target file through an activity started for a result.
        scenario.onActivity { assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(it).nextStartedActivityForResult.intent.action) }
        menu("First", "Delete")
        rule.waitUntil(10_000) { ProfileManager.get(first.id) == null }
        gone("First")
        menu("Remote", "Edit")
        scenario.onActivity { assertEquals("profile/edit/{profileId}", it.navController!!.currentDestination!!.route) }
        web.shutdown()
    }

    @Test fun failedUpdateKeepsTheProfileAndShowsTheError() {
        val web = MockWebServer().apply { start() }
        // The only queued response is a 500. The update fails, the file keeps its old content, and
        // lastUpdated stays 0.
        web.enqueue(MockResponse().setResponseCode(500))
        val file = File(app.filesDir, "remote.json").apply { writeText(config()) }
        val remote = ProfileManager.create(Profile(name = "Remote", path = file.absolutePath, type = ProfileType.Remote, remoteUrl = web.url("/c").toString()))
        launch()
        described("Menu of Remote").performClick()
        click("Update")
        shown("HTTP 500")
        assertEquals(config(), file.readText())
        assertEquals(0L, ProfileManager.get(remote.id)!!.lastUpdated)
        web.shutdown()
    }

    // The store's rules: install reuses the profile of its name; deleting the selected one selects the first left.
    @Test fun storeReusesNamesAndReselectsAfterDelete() {
        val first = install("First")
        // Installing the name "First" again gives back the same id, not a second profile.
        assertEquals(first.id, install("First").id)
        val second = install("Second")
        // Each install selects the profile it installed.
        assertEquals(second.id, ProfileManager.selectedProfileId)
        // Deleting the selected "Second" leaves "First" as both the only profile and the selected
        // one.
        ProfileManager.delete(second)
        assertEquals(listOf(first), ProfileManager.list())
        assertEquals(first.id, ProfileManager.selectedProfileId)
    }

    @Test fun addProfilesByLinkFileAndNew() {
        val web = MockWebServer().apply { start() }
        web.enqueue(MockResponse().setBody(config()))
        val file = File(app.filesDir, "shared.json").apply { writeText(config()) }
        ProfileManager.init(app)
        // A VIEW intent for a file offers to import it under the file's name. The import drops the
        // ".json" and names the profile "shared".
        launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(file), app, MainActivity::class.java))
        shown("shared.json")
        click("Import")
        shown("Imported shared")
        described("Add profile").performClick()
        click("Import from link")
        // In the import form, field 0 is the name and field 1 is the link.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Linked")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput(web.url("/p").toString())
        click("Import")
        rule.waitUntil(10_000) { ProfileManager.list().size == 2 }
        // The list is in the order the profiles were added, and a profile imported by link is
        // Remote.
        assertEquals(listOf("shared", "Linked"), ProfileManager.list().map { it.name })
        assertEquals(ProfileType.Remote, ProfileManager.list()[1].type)
        described("Add profile").performClick()
        click("New profile")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Fresh")
        click("Create")
        gone("Create")
        shown("Fresh")
        assertEquals(ProfileType.Local, ProfileManager.list().single { it.name == "Fresh" }.type)
        // Create returns to the dashboard.
        scenario.onActivity { assertEquals("dashboard", it.navController!!.currentDestination!!.route) }
        web.shutdown()
    }

    @Test fun importByLinkWithoutANameIsRefused() {
        ProfileManager.init(app)
        launch()
        described("Add profile").performClick()
        click("Import from link")
        // Only the link is filled in, and the name is left empty.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("http://127.0.0.1:1/p")
        click("Import")
        shown("The profile needs a name.")
        // No profile with that link was stored.
        assertTrue(ProfileManager.list().none { it.remoteUrl.endsWith(":1/p") })
        // Cancel closes the form and clears its fields.
        click("Cancel")
        described("Add profile").performClick()
        click("Import from link")
        // Reopened after Cancel, the form no longer shows the link.
        gone("127.0.0.1:1/p")
    }

    @Test fun quickSetupImportsAndSelectsALink() {
        val web = MockWebServer().apply { start() }
        web.enqueue(MockResponse().setBody(config()))
        install("Main")
        launch()
        described("Add profile").performClick()
        click("Quick setup")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(web.url("/q").toString())
        click("Import and use")
        // Quick setup stores the link under the name "Quick setup" and selects that profile.
        rule.waitUntil(10_000) { ProfileManager.selected()?.name == "Quick setup" }
        assertEquals(ProfileType.Remote, ProfileManager.selected()!!.type)
        // When the import succeeds, the quick setup form closes.
        gone("Subscription link")
        web.shutdown()
    }

    @Test fun profilePickerSelectsAProfile() {
        val first = install("First")
        val second = install("Second")
        ProfileManager.select(first.id)
        launch()
        described("Choose profile").performClick()
        shown("Choose profile")
        // The sheet's entries follow the dashboard's.
        rule.onAllNodesWithText("Second").onLast().performClick()
        rule.waitUntil(10_000) { ProfileManager.selectedProfileId == second.id }
        gone("Choose profile")
    }

    // The sheet's entries have their own menu: its QR code shows and closes.
    @Test fun profilePickerMenuShowsQr() {
        install("First")
        launch()
        described("Choose profile").performClick()
        described("Profile actions").performClick()
        click("Share as QR code")
        described("QR code of First")
        click("Close")
        gone("QR code of First")
    }

    @Test fun cardSettingsHideAndReorderAndAreKept() {
        install("Main")
        launch()
        described("Dashboard cards").performClick()
        // The seventh switch in the sheet. The check after the relaunch shows that it is the
        // Profiles card's switch, which hides that card.
        rule.onAllNodes(isToggleable())[6].performClick()
        // Row height is the distance between the tops of the last two drag handles.
        val rowHeight = rule.onAllNodesWithContentDescription("Drag", substring = true).fetchSemanticsNodes().takeLast(2).let { (above, row) -> row.boundsInRoot.top - above.boundsInRoot.top }
        // Dragging up one and a half rows carries the Profiles row past the middle of the row
        // above it. After the relaunch it sits at index 5 of the order.
        described("Drag Profiles").performTouchInput { down(center); moveBy(Offset(0f, -rowHeight * 1.5f)); up() }
        // Waits until no text of the Profiles card remains on the dashboard.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("No profiles yet") or hasText("Add profile")).fetchSemanticsNodes().isEmpty() }
        // The activity is closed and launched again, so the hidden card and the new order have to
        // come back from storage.
        scenario.close()
        launch()
        described("Dashboard cards").performClick()
        rule.waitForIdle()
        scenario.onActivity {
            val state = it.dashboardViewModel.uiState.value
            assertFalse(CardGroup.Profiles in state.visibleCards)
            assertEquals(CardGroup.Profiles, state.cardOrder[5])
        }
        assertTrue(rule.onAllNodesWithContentDescription("Add profile").fetchSemanticsNodes().isEmpty())
    }

    @Test fun deprecatedNotesShowAndDismiss() {
        // The block outbound is appended through extra. Once the core starts, the app shows a note
        // that it is a legacy special outbound.
        install("Main", config(""",{"type":"block","tag":"block"}"""))
        launch()
        start()
        shown("legacy special outbound: block")
        click("OK")
        // OK dismisses the note, and it does not show again while the test runs.
        gone("legacy special outbound")
    }
}
