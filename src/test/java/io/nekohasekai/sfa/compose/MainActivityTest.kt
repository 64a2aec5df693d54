package io.nekohasekai.sfa.compose

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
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
import controlplane.Account
import controlplane.ControlPlaneServer
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.VelaI18n
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Issue 4: each job run from MainActivity by driving the Vela UI against the control-plane stand-in.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var server: ControlPlaneServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val email = "user${System.nanoTime()}@example.com"

    // As in VelaShellViewModelTest: the stand-in starts in each test (not @BeforeClass) and the default network
    // has Wi-Fi with internet.
    @Before fun up() {
        server = ControlPlaneServer().start()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setNetworkCapabilities(
            manager.activeNetwork,
            NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build(),
        )
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
    }

    @After fun down() {
        scenario.close()
        server.close()
    }

    private fun t(source: String) = VelaI18n.text(app, source)
    private fun shown(text: String) = rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    private fun tabItem(res: Int) = rule.onNode(hasText(app.getString(res)) and isSelectable())

    // Robolectric's screen is small: a node inside a scrolling page is first scrolled into view.
    private fun click(text: String) = rule.onAllNodesWithText(text).onFirst().apply {
        if (generateSequence(fetchSemanticsNode().parent) { it.parent }.any { SemanticsActions.ScrollBy in it.config }) performScrollTo()
    }.performClick()
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    private fun submit(mail: String, password: String, register: Boolean) {
        if (register) click(t("注册新账号"))
        field(0).performTextClearance()
        field(0).performTextInput(mail)
        field(1).performTextClearance()
        field(1).performTextInput(password)
        rule.onAllNodesWithText(t(if (register) "注册" else "登录")).onLast().performClick()
    }

    private fun signedIn(toProfile: Boolean = true) {
        submit(email, "secret123", register = true)
        shown(app.getString(R.string.vela_tab_profile))
        if (toProfile) tabItem(R.string.vela_tab_profile).performClick()
    }

    @Test fun startsOnSignIn() {
        shown(t("注册新账号"))
        assertEquals(2, rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size)
    }

    @Test fun registerLandsOnConnectTab() {
        signedIn(toProfile = false)
        tabItem(R.string.vela_tab_home).assertIsSelected()
        assertEquals(1, server.tokens(email).size)
    }

    @Test fun signInShowsErrorsThenSignsIn() {
        server.accounts[email] = Account("u-t", email, "secret123", "INV-T", "", server.now())
        // The error shows in a snackbar for a few seconds: the clock is stepped frame by frame meanwhile.
        rule.mainClock.autoAdvance = false
        for ((mail, password) in listOf("" to "secret123", email to "wrong")) {
            submit(mail, password, register = false)
            rule.waitUntil(15_000) { rule.mainClock.advanceTimeByFrame(); rule.onAllNodes(hasText(t("用户名或密码错误"))).fetchSemanticsNodes().isNotEmpty() }
            rule.waitUntil(15_000) { rule.mainClock.advanceTimeByFrame(); rule.onAllNodes(hasText(t("用户名或密码错误"))).fetchSemanticsNodes().isEmpty() }
        }
        rule.mainClock.autoAdvance = true
        assertTrue(server.tokens(email).isEmpty())
        submit(email, "secret123", register = false)
        shown(app.getString(R.string.vela_tab_home))
        assertEquals(1, server.tokens(email).size)
    }

    @Test fun storedSessionRestoresOntoConnectTab() {
        signedIn(toProfile = false)
        scenario.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        shown(app.getString(R.string.vela_tab_home))
        tabItem(R.string.vela_tab_home).assertIsSelected()
        scenario.onActivity { assertEquals(email, it.shellViewModel.uiState.email) }
    }

    @Test fun switchesTabs() {
        signedIn(toProfile = false)
        val tabs = listOf(R.string.vela_tab_speed to "开始测速", R.string.vela_tab_plans to "选择适合你的高速方案", R.string.vela_tab_profile to "个人中心", R.string.vela_tab_home to "今日流量")
        for ((res, text) in tabs) {
            tabItem(res).performClick().assertIsSelected()
            shown(t(text))
        }
    }

    @Test fun signOutAsksFirst() {
        signedIn()
        click(t("退出登录"))
        shown(t("确定退出当前账号吗？"))
        rule.onAllNodesWithText(t("退出登录")).onLast().performClick()
        shown(t("注册新账号"))
        assertTrue(server.tokens(email).isEmpty())
    }

    @Test fun deletesAccount() {
        signedIn()
        click(t("注销账户"))
        rule.onAllNodesWithText(t("确认注销")).onLast().performClick()
        shown(t("注册新账号"))
        assertNull(server.account(email))
    }

    @Test fun changesPassword() {
        signedIn()
        click(t("修改密码"))
        field(0).performTextInput("secret123")
        field(1).performTextInput("secret456")
        rule.onAllNodesWithText(t("修改密码")).onLast().performClick()
        rule.waitUntil(15_000) { server.account(email)!!.password == "secret456" }
    }

    @Test fun switchesLanguage() {
        signedIn()
        click(t("切换语言"))
        click("简体中文")
        shown("个人中心")
        shown("切换语言")
    }
}
