package io.nekohasekai.sfa.compose.screen.tools

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.nekohasekai.sfa.compose.MainActivity
import io.nekohasekai.sfa.compose.VpnSystem
import java.io.File
import org.junit.After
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
    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var system: VpnSystem
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun up() {
        system = VpnSystem(app)
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_SFA_APP, true))
        rule.waitForIdle()
    }

    @After fun down() {
        scenario.close()
        system.stop()
    }

    private fun shown(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun node(text: String) = shown(text).let { rule.onAllNodes(hasText(text) and hasClickAction()).onFirst() }

    @Test fun toolsListOpensEachTool() {
        node("Tools").performClick()
        // Stopped: the tools that ask the core wait for the service.
        node("Network quality").assertIsNotEnabled()
        node("Crash reports").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("OOM reports").fetchSemanticsNodes().isEmpty() }
    }

    // The app crashes on a thread; the report it leaves is listed, opened, read, shared and deleted.
    @Test fun crashReportsListOpenShareDelete() {
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        node("Tools").performClick()
        node("Crash reports").performClick()
        node("New").performClick()
        shown("java.lang.IllegalStateException: boom")
        node("stacktrace.txt").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("at ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        node("Share").performClick()
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("IllegalStateException: boom"))
        node("Delete").performClick()
        shown("No crash reports")
        assertFalse(File(app.filesDir, "crash_reports").listFiles().orEmpty().any())
    }
}
