package io.nekohasekai.sfa.compose.screen

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasText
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
    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var system: VpnSystem
    private lateinit var scenario: ActivityScenario<MainActivity>

    private val config = """
        {"inbounds":[{"type":"tun","address":["172.19.0.1/30"],"auto_route":true}],
         "outbounds":[{"type":"direct","tag":"direct"}],"route":{"rules":[{"clash_mode":"Global","outbound":"direct"}]}}
    """

    @Before fun up() {
        system = VpnSystem(app)
        app.deleteDatabase("profiles.db")
        ProfileManager.init(app)
        ProfileManager.install("Main", File(app.filesDir, "main.json").apply { writeText(config) }.absolutePath)
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_SFA_APP, true))
    }

    @After fun down() {
        scenario.close()
        system.stop()
    }

    private fun shown(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    private fun click(text: String) = shown(text).let { rule.onAllNodesWithText(text).onLast().performClick() }

    private fun described(text: String) = rule.onAllNodesWithContentDescription(text).let { nodes ->
        rule.waitUntil(10_000) { nodes.fetchSemanticsNodes().isNotEmpty() }
        nodes.onFirst().performClick()
    }

    private fun service(status: Status, button: String) {
        described(button)
        rule.waitUntil(10_000) { scenario.onActivity(system::pump); VPNService.status.value == status }
    }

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
        val chooser = shadowOf(app).nextStartedActivity
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("clash mode: global"))
        click("Level: DEBUG")
        click("WARN")
        gone("core started")
        described("Clear")
        scenario.onActivity { assertTrue(it.logViewerViewModel.uiState.value.lines.isEmpty()) }
        assertTrue(CommandServer.logs().any { it.message == "core stopped" })
    }
}
