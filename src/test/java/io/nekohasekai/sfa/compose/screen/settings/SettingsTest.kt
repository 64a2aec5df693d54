/*
 * Exercises MainActivity's settings screens, dialogs and permission prompts under Robolectric,
 * asserting on both the rendered UI and the values kept in Settings and ProfileManager. Before
 * each test, up() creates a fresh VpnSystem, wipes the profile database and initialises Settings;
 * afterwards, down() closes the scenario and stops the system. Navigation goes through open(),
 * which starts at the Settings entry and clicks each label in turn, and through back().
 * startService() presses Start and pumps the VpnSystem on the activity until a condition holds.
 * answerPermission() answers the latest runtime permission request by hand.
 */
package io.nekohasekai.sfa.compose.screen.settings

import android.Manifest
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import fdroid.FDroidRepository
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.ShadowVpnBuilder
import io.nekohasekai.sfa.compose.VpnSystem
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.ProfileManager
import io.nekohasekai.sfa.database.Settings
import java.io.File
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
import org.robolectric.util.ReflectionHelpers

// Issue 12: the settings screens, the app's dialogs and its permission requests, each run from MainActivity.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class SettingsTest {
    /**
     * The rule is empty because content comes from the launched activity, so launch() must come
     * before any node lookup.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Created before each test and stopped after it; startService() calls its pump.
     */
    private lateinit var system: VpnSystem

    @Before fun up() {
        system = VpnSystem(app)
        app.deleteDatabase("profiles.db")
        ProfileManager.init(app)
        Settings.init(app)
    }

    @After fun down() {
        if (::scenario.isInitialized) scenario.close()
        system.stop()
    }

    private fun launch() {
        // EXTRA_SFA_APP selects the SFA screens for every test in this class.
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_SFA_APP, true))
        rule.waitForIdle()
    }

    /**
     * Writes content to main.json and installs it as the profile named Main; the content may be
     * invalid, as in the failed-start test.
     */
    private fun install(content: String) =
        ProfileManager.install("Main", File(app.filesDir, "main.json").apply { writeText(content) }.absolutePath)

    private fun shown(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the text, then scrolls to it only when an ancestor exposes ScrollBy, since
     * performScrollTo fails outside a scrollable container.
     */
    private fun click(text: String) = shown(text).let { rule.onAllNodesWithText(text).onFirst() }.apply {
        if (generateSequence(fetchSemanticsNode().parent) { it.parent }.any { SemanticsActions.ScrollBy in it.config }) performScrollTo()
    }.performClick()

    /**
     * Clicks at once without waiting, so the node must already be on screen.
     */
    private fun described(text: String) = rule.onAllNodesWithContentDescription(text).onFirst().performClick()

    /**
     * Every path starts at the Settings entry; for example, open("Profile override", "Selected
     * apps") clicks three labels in that order.
     */
    private fun open(vararg path: String) {
        click("Settings")
        path.forEach(::click)
    }

    private fun back() = described("Back")

    // VpnSystem does the system's part of starting the service.
    private fun startService(until: () -> Boolean) {
        // Start only requests the service, and system.pump run on the activity completes the
        // start, so it is called on every poll until until() holds or 10 s pass.
        described("Start")
        rule.waitUntil(10_000) { scenario.onActivity(system::pump); until() }
    }

    /**
     * Reads the last request the shadow recorded, which must hold exactly one permission or
     * single() throws, and returns that permission so tests can check the order in which
     * permissions are requested.
     */
    private fun answerPermission(granted: Boolean): String {
        var permission = ""
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            permission = request.requestedPermissions.single()
            // The system ends the request before it answers.
            ReflectionHelpers.setField(it, "mHasCurrentPermissionsRequest", false)
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // Delivers the answer straight through the deprecated callback, with the request's own
            // code and a single result.
            @Suppress("DEPRECATION") it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        }
        rule.waitForIdle()
        return permission
    }

    /**
     * Changes one option on each screen, restarts the activity, then checks both the toggles shown
     * and the Settings fields. Choosing bypass makes perAppProxyInclude false, and the FAU choice
     * stores its repository URL.
     */
    @Test fun everyOptionIsStoredAndReadBackAfterRestart() {
        launch()
        open("App", "Theme", "Dark")
        // The choice shows at once: the theme's background (the status bar takes it) is dark before a restart.
        rule.waitForIdle()
        // A status bar luminance below 0.5 counts as dark.
        @Suppress("DEPRECATION") scenario.onActivity { assertTrue(Color(it.window.statusBarColor).luminance() < 0.5f) }
        click("Check for updates automatically")
        back()
        click("Core")
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        back()
        click("Profile override")
        click("Per-app proxy")
        click("Bypass the selected apps")
        back()
        click("Privilege settings")
        rule.onAllNodes(isToggleable())[1].performClick()
        back()
        click("F-Droid mirror")
        click("FAU (DE)")
        // Closing and relaunching shows that the values outlive the activity.
        scenario.close()
        launch()
        open("App")
        shown("Dark")
        rule.onAllNodes(isToggleable()).onFirst().assertIsOn()
        back()
        click("Core")
        rule.onAllNodes(isToggleable()).onFirst().assertIsOn()
        assertTrue(Settings.checkUpdateEnabled && Settings.disableDeprecatedWarnings && Settings.perAppProxyEnabled && Settings.hideVpn)
        assertFalse(Settings.perAppProxyInclude)
        assertEquals("https://ftp.fau.de/fdroid/repo", Settings.fdroidMirror)
    }

    @Test fun coreSettingsShowBrowseCopyAndDestroyTheData() {
        // A 2048-byte file in the external files directory makes the core screen report a size in
        // kB; Destroy must delete it and show 0 B.
        val data = File(app.getExternalFilesDir(null), "cache.db").apply { writeBytes(ByteArray(2048)) }
        launch()
        open("Core")
        shown("stand-in 1.0")
        shown("kB")
        click("Browse")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        click("Copy")
        // Copy puts the data directory, which is the file's parent, on the clipboard.
        assertEquals(data.parent, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        click("Destroy")
        shown("0 B")
        assertFalse(data.exists())
        // Clicking that text opens a dialog, which is closed with OK.
        click("stand-in 1.0")
        click("OK")
    }

    @Test fun updateCheckAsksTheChosenMirror() {
        // use closes the repository server when the block ends, including on failure.
        FDroidRepository().start().use { repository ->
            launch()
            open("F-Droid mirror")
            rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(repository.url)
            click("Save")
            back()
            click("App")
            click("Check for updates")
            shown("No newer version")
            // After a higher version code is published, the same check reports 9.9.9, and Update
            // opens the APK URL built from the mirror URL, the package name and the version code.
            repository.publish(app.packageName, 999_999, "9.9.9")
            click("Check for updates")
            shown("Version 9.9.9 is available.")
            click("Update")
            assertEquals("${repository.url}/${app.packageName}_999999.apk", shadowOf(app).nextStartedActivity.dataString)
            // With automatic checks turned on, the relaunched activity shows the available version
            // without any button press.
            click("Check for updates automatically")
            scenario.close()
            launch()
            shown("Version 9.9.9 is available.")
            // The custom address cleared, the check asks the default mirror again.
            click("Later")
            open("F-Droid mirror")
            // Clearing the field and saving resets fdroidMirror to DEFAULT_FDROID_MIRROR, as the
            // assertion below checks.
            rule.onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
            click("Save")
            assertEquals(Settings.DEFAULT_FDROID_MIRROR, Settings.fdroidMirror)
        }
    }

    /**
     * Filtering by "alp" and pressing Select all picks alpha; filtering by "com.example" and
     * inverting over all three leaves beta and gamma. Copy writes one package per line, and Paste
     * replaces the set with the clipboard's lines, ignoring the trailing newline. The started
     * tunnel then allows only alpha.
     */
    @Test fun perAppProxyChoosesInstalledApps() {
        listOf("alpha" to "Alpha", "beta" to "Beta", "gamma" to "Gamma").forEach { (name, label) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.example.$name"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.$name"; nonLocalizedLabel = label }
            })
        }
        Settings.perAppProxyEnabled = true
        // A tun inbound with auto_route makes the start build a tunnel, whose allowedApplications
        // ShadowVpnBuilder exposes.
        install("""{"inbounds":[{"type":"tun","address":["172.19.0.1/30"],"auto_route":true}],"outbounds":[{"type":"direct","tag":"direct"}]}""")
        launch()
        open("Profile override", "Selected apps")
        shown("Gamma")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("alp")
        described("Select all")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("com.example")
        described("Invert selection")
        assertEquals(setOf("com.example.beta", "com.example.gamma"), Settings.perAppProxyList)
        described("Copy")
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("com.example.beta\ncom.example.gamma", clipboard.primaryClip!!.getItemAt(0).text)
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "com.example.alpha\n"))
        described("Paste")
        assertEquals(setOf("com.example.alpha"), Settings.perAppProxyList)
        back()
        back()
        click("Dashboard")
        startService { VPNService.status.value == Status.Started }
        assertEquals(listOf("com.example.alpha"), ShadowVpnBuilder.tunnel!!.allowedApplications)
    }

    /**
     * FLAG_SYSTEM marks the second package as a system app, which stays unlisted until Show system
     * apps is chosen from the More menu.
     */
    @Test fun hiddenAppsListTheSystemAppsOnRequest() {
        listOf("com.example.user" to 0, "com.example.system" to ApplicationInfo.FLAG_SYSTEM).forEach { (name, flag) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; flags = flag }
            })
        }
        launch()
        open("Privilege settings")
        // Picks the toggle inside the row with the hide-VPN label instead of going by index.
        rule.onNode(isToggleable() and hasAnyAncestor(hasText("Hide the VPN from selected apps"))).performClick()
        click("Manage hidden apps")
        shown("com.example.user")
        assertTrue(rule.onAllNodes(hasText("com.example.system")).fetchSemanticsNodes().isEmpty())
        described("More")
        rule.onAllNodes(hasText("Show system apps", substring = true)).onFirst().performClick()
        click("com.example.system")
        assertEquals(setOf("com.example.system"), Settings.hiddenApps)
    }

    /**
     * Without the privileged module the screen says so, yet it still saves the interface prefix
     * and runs the hiding test.
     */
    @Test fun privilegeSettingsWithoutTheModule() {
        launch()
        open("Privilege settings")
        shown("Privileged module not installed")
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        click("Interface name prefix")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("utun")
        click("Save")
        shown("utun")
        assertEquals("utun", Settings.interfacePrefix)
        click("Test hiding")
        shown("Test result")
        shown("detect the VPN")
        click("Close")
    }

    /**
     * The profile "{" cannot be parsed at start, so the alert shows End of input and goes away on
     * OK.
     */
    @Test fun aFailedStartShowsTheServiceAlert() {
        install("{")
        launch()
        startService { rule.onAllNodes(hasText("Start failed")).fetchSemanticsNodes().isNotEmpty() }
        shown("End of input")
        click("OK")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Start failed")).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * With a wifi_ssid route rule the app asks for notifications first and fine location second;
     * refusing notifications shows its explanation, while granting location shows none.
     */
    @Test fun refusedPermissionsShowWhyTheyAreAsked() {
        install("""{"route":{"rules":[{"wifi_ssid":["home"],"outbound":"direct"}]}}""")
        launch()
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, answerPermission(false))
        shown("Notification permission")
        click("OK")
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, answerPermission(true))
        assertTrue(rule.onAllNodes(hasText("Location permission")).fetchSemanticsNodes().isEmpty())
    }
}
