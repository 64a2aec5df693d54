package io.nekohasekai.sfa.compose

import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import controlplane.ControlPlaneServer
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.VelaI18n
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Issue 4: each job run from MainActivity by driving the Vela UI against the control-plane stand-in.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        lateinit var server: ControlPlaneServer
        @JvmStatic @BeforeClass fun up() { server = ControlPlaneServer().start() }
        @JvmStatic @AfterClass fun down() = server.close()
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val email = "user${System.nanoTime()}@example.com"

    private fun t(source: String) = VelaI18n.text(app, source)
    private fun shown(text: String) = rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    private fun click(text: String): SemanticsNodeInteraction = rule.onAllNodesWithText(text).onFirst().also { it.performClick() }
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    private fun submit(mail: String, password: String, register: Boolean) {
        if (register) click(t("注册新账号"))
        field(0).performTextInput(mail)
        field(1).performTextInput(password)
        rule.onAllNodesWithText(t(if (register) "注册" else "登录")).onLast().performClick()
    }

    private fun signedIn() {
        submit(email, "secret123", register = true)
        shown(app.getString(R.string.vela_tab_profile))
        click(app.getString(R.string.vela_tab_profile))
    }

    @Test fun startsOnSignIn() {
        shown(t("登录"))
        assertEquals(2, rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size)
    }

    @Test fun registerLandsOnConnectTab() {
        submit(email, "secret123", register = true)
        shown(app.getString(R.string.vela_tab_home))
        rule.onAllNodesWithText(app.getString(R.string.vela_tab_home)).onFirst().assertIsSelected()
        assertEquals(1, server.tokens(email).size)
    }

    @Test fun signInShowsErrorsThenSignsIn() {
        registerThroughStandIn(email, "secret123")
        submit("", "secret123", register = false)
        shown(t("用户名或密码错误"))
        field(0).performTextInput(email)
        field(1).performTextClearance()
        field(1).performTextInput("wrong")
        rule.onAllNodesWithText(t("登录")).onLast().performClick()
        shown(t("用户名或密码错误"))
        assertEquals(1, server.tokens(email).size)
        field(1).performTextClearance()
        field(1).performTextInput("secret123")
        rule.onAllNodesWithText(t("登录")).onLast().performClick()
        shown(app.getString(R.string.vela_tab_home))
        assertEquals(2, server.tokens(email).size)
    }

    @Test fun switchesTabs() {
        signedIn()
        for (tab in listOf(R.string.vela_tab_speed, R.string.vela_tab_plans, R.string.vela_tab_profile, R.string.vela_tab_home)) {
            click(app.getString(tab)).assertIsSelected()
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
        click(t("确认注销"))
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
    }
}
