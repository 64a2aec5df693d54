package io.nekohasekai.sfa.compose

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import controlplane.ControlPlaneServer
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.VelaI18n
import org.junit.After
import org.junit.Before
import org.junit.Rule

// Shared setup of the UI tests: the control-plane stand-in, MainActivity, and the Vela UI driven
// through the Compose test APIs.
abstract class VelaUiTest {
    @get:Rule val rule = createEmptyComposeRule()
    protected lateinit var server: ControlPlaneServer
    protected lateinit var scenario: ActivityScenario<MainActivity>
    // Read when used: the test instance is made before the application of the test.
    protected val app: Context get() = ApplicationProvider.getApplicationContext()
    protected val email = "user${System.nanoTime()}@example.com"

    // As in VelaShellViewModelTest: the stand-in starts in each test (not @BeforeClass). VpnSystem makes the default
    // network Wi-Fi with internet and gives the test a new process's view-model factory.
    @Before fun up() {
        VpnSystem(ApplicationProvider.getApplicationContext())
        server = ControlPlaneServer().start()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
    }

    @After fun down() {
        scenario.close()
        server.close()
    }

    protected fun t(source: String) = VelaI18n.text(app, source)
    protected fun shown(text: String) = rule.waitUntil(30_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    protected fun gone(text: String) = rule.waitUntil(30_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }
    // Waits for a condition outside the UI (the stand-in's state); the main looper runs meanwhile.
    protected fun until(check: () -> Boolean) = rule.waitUntil(30_000) { rule.waitForIdle(); check() }
    protected fun tabItem(res: Int) = rule.onNode(hasText(app.getString(res)) and isSelectable())
    protected fun openTab(res: Int, content: String) =
        rule.waitUntil(30_000) { tabItem(res).performClick(); rule.onAllNodes(hasText(content)).fetchSemanticsNodes().isNotEmpty() }

    // Robolectric's screen is small: a node inside a scrolling page is first scrolled into view.
    private fun SemanticsNodeInteraction.reachable() = apply {
        if (generateSequence(fetchSemanticsNode().parent) { it.parent }.any { SemanticsActions.ScrollBy in it.config }) performScrollTo()
    }
    private fun nodes(text: String) = rule.onAllNodesWithText(text).also { rule.waitUntil(30_000) { it.fetchSemanticsNodes().isNotEmpty() } }
    protected fun click(text: String) = nodes(text).onFirst().reachable().performClick()
    protected fun clickLast(text: String) = nodes(text).onLast().reachable().performClick()
    // A button is pressed once it is enabled (a dialog's button waits while the app is loading).
    protected fun press(text: String) = rule.onAllNodes(hasText(text) and isEnabled())
        .also { rule.waitUntil(30_000) { it.fetchSemanticsNodes().isNotEmpty() } }.onLast().reachable().performClick()
    protected fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    // A snackbar shows for a few seconds, after any shown before it: the clock is stepped until it appears, then past
    // its time.
    protected fun notice(text: String) {
        rule.mainClock.autoAdvance = false
        try {
            rule.waitUntil(30_000) { rule.mainClock.advanceTimeBy(100); rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
            rule.waitUntil(30_000) { rule.mainClock.advanceTimeBy(1_000); rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }
        } finally {
            rule.mainClock.autoAdvance = true
        }
    }

    protected fun submit(mail: String, password: String, register: Boolean) {
        if (register) click(t("注册新账号"))
        field(0).performTextClearance()
        field(0).performTextInput(mail)
        field(1).performTextClearance()
        field(1).performTextInput(password)
        rule.onAllNodesWithText(t(if (register) "注册" else "登录")).onLast().performClick()
    }

    protected fun signedIn(toProfile: Boolean = true) {
        submit(email, "secret123", register = true)
        shown(app.getString(R.string.vela_tab_profile))
        if (toProfile) tabItem(R.string.vela_tab_profile).performClick()
    }
}
