/*
 * Drives MainActivity's profile screens under Robolectric through the Compose test rule, checking
 * both what appears on screen and what ProfileManager stores or writes to disk. Each test seeds
 * the store with profile(), which writes the shared two-outbound config to a file and registers
 * it. It then starts the activity with launch() and steers the UI through the waiting helpers
 * shown, gone, described and click. Those helpers poll semantics nodes for up to ten seconds
 * because screen changes land asynchronously. up() wipes and reinitialises the profile database
 * before each test, and down() closes whatever scenario launch() opened.
 */
package io.nekohasekai.sfa.compose.screen.profile

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.isSelectable
import controlplane.ControlPlaneServer
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.VelaI18n
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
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
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextRange
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.VpnSystem
import io.nekohasekai.sfa.database.Profile
import io.nekohasekai.sfa.database.ProfileManager
import io.nekohasekai.sfa.database.ProfileType
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Issue 10: the profile screens' jobs, each run from MainActivity's SFAApp (and the Vela shell's import).
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ProfileScreensTest {
    /**
     * The rule is empty because content comes from the activity that ActivityScenario launches,
     * not from setContent, so every test must call launch() before looking up nodes.
     */
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A getter, so each use fetches the application context of the current Robolectric test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set only by launch(); down() checks isInitialized because a test may end before launching.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * The two socks outbounds give the search test two matches, at config.indexOf and
     * config.lastIndexOf, and tests compare saved files byte for byte against this exact string.
     */
    private val config = """{"outbounds":[{"type":"socks","tag":"a"},{"type":"socks","tag":"b"}]}"""

    /**
     * Writes config to <name>.json in filesDir and creates the record; only Remote profiles get a
     * remoteUrl, pointing at port 1 on localhost, while the others get an empty one.
     */
    private fun profile(name: String, type: ProfileType = ProfileType.Local): Profile {
        val file = File(app.filesDir, "$name.json").apply { writeText(config) }
        return ProfileManager.create(Profile(name = name, path = file.absolutePath, type = type, remoteUrl = if (type == ProfileType.Remote) "http://127.0.0.1:1/a" else ""))
    }

    /**
     * Defaults to an intent with EXTRA_SFA_APP set to true; the opening-URI and Vela shell tests
     * pass their own intent instead.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_SFA_APP, true)) {
        scenario = ActivityScenario.launch(intent)
        rule.waitForIdle()
    }

    /**
     * Deleting profiles.db before init gives each test an empty store, which the import tests rely
     * on when they assert that ProfileManager.list() is empty.
     */
    @Before fun up() {
        app.deleteDatabase("profiles.db")
        ProfileManager.init(app)
    }

    @After fun down() {
        if (::scenario.isInitialized) scenario.close()
    }

    /**
     * Matches substrings, so shown("Renamed") also accepts longer texts containing it; waitUntil
     * throws if nothing appears within 10 s.
     */
    private fun shown(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    /**
     * Waits until some node carries this content description and returns the first one; callers
     * still have to click it themselves.
     */
    private fun described(text: String) = rule.onAllNodesWithContentDescription(text).let { nodes ->
        rule.waitUntil(10_000) { nodes.fetchSemanticsNodes().isNotEmpty() }
        nodes.onFirst()
    }

    /**
     * Waits for the text, takes the first exact match and scrolls only when some ancestor exposes
     * ScrollBy, because performScrollTo fails on nodes outside a scrollable container.
     */
    private fun click(text: String) = shown(text).let { rule.onAllNodesWithText(text).onFirst() }.apply {
        if (generateSequence(fetchSemanticsNode().parent) { it.parent }.any { SemanticsActions.ScrollBy in it.config }) performScrollTo()
    }.performClick()

    /**
     * Indexes every node that accepts text in semantics order, so which field is 0, 1 or 2 depends
     * on the screen currently shown.
     */
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    /**
     * Idles first so navigation has settled, then reads the current destination on the activity;
     * each !! fails the test if there is no controller, destination or route.
     */
    private fun route(): String {
        rule.waitForIdle()
        lateinit var route: String
        scenario.onActivity { route = it.navController!!.currentDestination!!.route!! }
        return route
    }

    /**
     * Opens the profile's overflow menu by its content description, picks Edit and waits until the
     * edit screen's title appears.
     */
    private fun edit(name: String) {
        described("Menu of $name").performScrollTo().performClick()
        click("Edit")
        shown("Edit profile")
    }

    /**
     * Order matters here. Saving with an empty name must leave the stored name untouched. Cancel
     * in the back dialog must keep the edits, so the later Save stores all three fields. A further
     * edit followed by Discard must leave "Renamed" stored and return to dashboard.
     */
    @Test fun editSettingsSavesAndAsksBeforeLeavingChanges() {
        val remote = profile("Remote", ProfileType.Remote)
        launch()
        edit("Remote")
        field(0).performTextClearance()
        click("Save")
        shown("The profile needs a name.")
        assertEquals("Remote", ProfileManager.get(remote.id)!!.name)
        field(0).performTextInput("Renamed")
        field(1).performTextReplacement("http://127.0.0.1:1/b")
        // The first toggle on this screen; the assertion below expects autoUpdate to be true after
        // it is clicked.
        rule.onAllNodes(isToggleable())[0].performClick()
        field(2).performTextReplacement("30")
        described("Back").performClick()
        shown("Unsaved changes")
        click("Cancel")
        gone("Unsaved changes")
        click("Save")
        // Saving is asynchronous, so the test waits on the store rather than on the screen.
        rule.waitUntil(10_000) { ProfileManager.get(remote.id)!!.name == "Renamed" }
        val saved = ProfileManager.get(remote.id)!!
        assertEquals(listOf("http://127.0.0.1:1/b", true, 30), listOf(saved.remoteUrl, saved.autoUpdate, saved.autoUpdateInterval))
        field(0).performTextInput(" again")
        described("Back").performClick()
        click("Discard")
        shown("Renamed")
        assertEquals("dashboard", route())
        assertEquals("Renamed", ProfileManager.get(remote.id)!!.name)
    }

    /**
     * Searching "SOCKS" finds the lowercase "socks" entries, so the search ignores case; two Next
     * presses land on the second match and Previous returns to the first.
     */
    @Test fun editContentSearchesFormatsAndSavesOnlyJson() {
        val local = profile("Main")
        launch()
        edit("Main")
        click("Edit content")
        click("Search")
        field(0).performTextInput("SOCKS")
        described("Next").performClick()
        described("Next").performClick()
        // With the search box open the editor is field 1, and its selection range marks the
        // current match.
        fun selection() = field(1).fetchSemanticsNode().config[SemanticsProperties.TextSelectionRange]
        // The second match starts at lastIndexOf, and a match spans the five characters of
        // "socks".
        val second = config.lastIndexOf("socks")
        assertEquals(TextRange(second, second + 5), selection())
        described("Previous").performClick()
        assertEquals(TextRange(config.indexOf("socks"), config.indexOf("socks") + 5), selection())
        described("Clear").performClick()
        described("Dismiss").performClick()
        // After Clear and Dismiss only the editor accepts text, so it becomes field 0 again.
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        // Unterminated JSON makes Save report an error, and the file must keep its original
        // content.
        field(0).performTextReplacement("""{"a":[1,2""")
        click("Save")
        shown("Unterminated array")
        assertEquals(config, File(local.path).readText())
        // These key buttons add the missing closers, so Format produces the four-space-indented
        // text asserted below.
        click("]")
        click("}")
        click("Format")
        click("Save")
        rule.waitUntil(10_000) { File(local.path).readText() != config }
        assertEquals("{\n    \"a\": [\n        1,\n        2\n    ]\n}", File(local.path).readText())
        // A stray brace passes the lenient check; Format says what is wrong instead of crashing.
        field(0).performTextReplacement("""{"a":1}}""")
        click("Format")
        shown("Unexpected JSON token")
        click(",")
        described("Back").performClick()
        shown("Unsaved changes")
        click("Discard")
        shown("Edit profile")
    }

    /**
     * The dialog closes after Rocket is picked, since its Cancel goes away. The full-screen list
     * is then browsed by category, left with Default and searched with "clo" to pick Cloud. The
     * stored icon key is "cloud", and the dashboard then shows a node described as Cloud.
     */
    @Test fun pickAnIconFromTheDialogAndTheScreen() {
        val local = profile("Main")
        launch()
        edit("Main")
        click("Select icon")
        click("Rocket")
        gone("Cancel")
        click("All icons")
        click("Places")
        shown("Back to categories")
        shown("Hotel")
        click("Back to categories")
        shown("Categories")
        click("Default")
        shown("Edit profile")
        click("All icons")
        field(0).performTextInput("clo")
        click("Cloud")
        shown("Edit profile")
        click("Save")
        rule.waitUntil(10_000) { ProfileManager.get(local.id)!!.icon == "cloud" }
        described("Back").performClick()
        described("Cloud")
        assertEquals("dashboard", route())
    }

    /**
     * An ACTION_VIEW intent with a file URI opens the import prompt; text that is not JSON yields
     * the JSONObject conversion error, and nothing is stored.
     */
    @Test fun importFromTheOpeningUriReportsABadFile() {
        val bad = File(app.filesDir, "bad.json").apply { writeText("not json") }
        launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(bad), app, MainActivity::class.java))
        click("Import")
        shown("cannot be converted to JSONObject")
        assertTrue(ProfileManager.list().isEmpty())
    }

    /**
     * Cancelling the prompt removes the file name from the screen and leaves the store empty.
     */
    @Test fun cancelledImportFromTheOpeningUriKeepsTheStore() {
        val file = File(app.filesDir, "kept.json").apply { writeText(config) }
        launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(file), app, MainActivity::class.java))
        click("Cancel")
        gone("kept.json")
        assertTrue(ProfileManager.list().isEmpty())
    }

    // The Vela shell's Profile tab, after registering through the control-plane stand-in: a name and a config.
    @Test fun importANameAndConfigFromTheVelaShell() {
        // The server and VpnSystem are created before launch so that registration and the shell
        // can use them; the finally block closes the scenario and the server even if an assertion
        // fails.
        val server = ControlPlaneServer().start()
        VpnSystem(app)
        try {
            // Launched without EXTRA_SFA_APP, the activity shows the registration flow this test
            // walks through.
            launch(Intent(app, MainActivity::class.java))
            click(VelaI18n.text(app, "注册新账号"))
            // nanoTime makes the address unique, so registration does not clash with an account
            // made in an earlier run.
            field(0).performTextInput("user${System.nanoTime()}@example.com")
            field(1).performTextInput("secret123")
            // The label appears more than once, so the last matching node is clicked.
            rule.onAllNodesWithText(VelaI18n.text(app, "注册")).onLast().performClick()
            shown(app.getString(R.string.vela_tab_profile))
            // The tab label can also appear elsewhere, so the selectable node is the tab itself.
            rule.onNode(hasText(app.getString(R.string.vela_tab_profile)) and isSelectable()).performClick()
            click("Import profile")
            field(0).performTextInput("Pasted")
            // A JSON array is rejected because the config must be an object.
            field(1).performTextInput("[]")
            click("Import")
            shown("cannot be converted to JSONObject")
            field(1).performTextReplacement(config)
            click("Import")
            // The error's snackbar is still up (the test clock stands), so the store and the closed form tell the success.
            rule.waitUntil(10_000) { ProfileManager.list().any { it.name == "Pasted" } }
            gone("Profile name")
            // single() also confirms that the failed attempt stored nothing.
            assertEquals(config, File(ProfileManager.list().single().path).readText())
        } finally {
            scenario.close()
            server.close()
        }
    }

    /**
     * QR sharing opens a dialog described by the profile name. File sharing starts a chooser whose
     * wrapped intent carries a URI under the io.nekohasekai.sfa.files authority, and the copy
     * written to cacheDir/shared must equal config.
     */
    @Test fun shareAsQrCodeAndAsFile() {
        profile("Main")
        launch()
        described("Menu of Main").performClick()
        click("Share as QR code")
        described("QR code of Main")
        click("Close")
        gone("QR code of Main")
        described("Menu of Main").performClick()
        click("Share as file")
        // The chooser starts asynchronously, so the test peeks until Robolectric records it before
        // consuming it with nextStartedActivity.
        rule.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("io.nekohasekai.sfa.files", uri.authority)
        assertEquals(config, File(app.cacheDir, "shared/Main.json").readText())
    }
}
