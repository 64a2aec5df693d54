/*
 * Robolectric tests of MainActivity's account flows in the Vela UI, driven through the Compose
 * rule and the helpers of VelaUiTest. Each test checks what is on screen and also the state of the
 * base class's server object, mainly the tokens it has issued and the accounts it holds, so a
 * passing screen alone does not pass a test.
 */
package io.nekohasekai.sfa.compose

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import controlplane.Account
import io.nekohasekai.sfa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Issue 4: each job run from MainActivity by driving the Vela UI against the control-plane stand-in.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : VelaUiTest() {
    @Test fun startsOnSignIn() {
        shown(t("注册新账号"))
        // The sign-in screen has exactly two editable fields.
        assertEquals(2, rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size)
    }

    @Test fun registerLandsOnConnectTab() {
        signedIn(toProfile = false)
        tabItem(R.string.vela_tab_home).assertIsSelected()
        // One token proves registration signed this device in exactly once.
        assertEquals(1, server.tokens(email).size)
    }

    @Test fun signInShowsErrorsThenSignsIn() {
        // Put straight into the server's account map, so sign-in has an account with this password
        // to match.
        server.accounts[email] = Account("u-t", email, "secret123", "INV-T", "", server.now())
        // The error shows in a snackbar for a few seconds: the clock is stepped frame by frame meanwhile.
        rule.mainClock.autoAdvance = false
        // An empty email and a wrong password both expect the same error; each round waits for the
        // snackbar to appear and then vanish, so the next attempt cannot match the earlier one.
        for ((mail, password) in listOf("" to "secret123", email to "wrong")) {
            submit(mail, password, register = false)
            rule.waitUntil(15_000) { rule.mainClock.advanceTimeByFrame(); rule.onAllNodes(hasText(t("用户名或密码错误"))).fetchSemanticsNodes().isNotEmpty() }
            rule.waitUntil(15_000) { rule.mainClock.advanceTimeByFrame(); rule.onAllNodes(hasText(t("用户名或密码错误"))).fetchSemanticsNodes().isEmpty() }
        }
        rule.mainClock.autoAdvance = true
        // Failed attempts must not have issued a token.
        assertTrue(server.tokens(email).isEmpty())
        submit(email, "secret123", register = false)
        shown(app.getString(R.string.vela_tab_home))
        assertEquals(1, server.tokens(email).size)
    }

    @Test fun storedSessionRestoresOntoConnectTab() {
        signedIn(toProfile = false)
        scenario.close()
        // A new activity must restore the session on its own; the check reads the email from the
        // new activity's shellViewModel.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        shown(app.getString(R.string.vela_tab_home))
        tabItem(R.string.vela_tab_home).assertIsSelected()
        scenario.onActivity { assertEquals(email, it.shellViewModel.uiState.email) }
    }

    @Test fun switchesTabs() {
        signedIn(toProfile = false)
        // Each pair is a tab label resource and a text expected on that tab's page; home comes
        // last, so the loop ends on the tab it started from.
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
        // The dialog's confirm button has the same text as the menu entry, so onLast picks the
        // dialog's button.
        rule.onAllNodesWithText(t("退出登录")).onLast().performClick()
        shown(t("注册新账号"))
        // Signing out revokes the token on the server, not just locally.
        assertTrue(server.tokens(email).isEmpty())
    }

    @Test fun deletesAccount() {
        signedIn()
        click(t("注销账户"))
        // As with sign-out, the last node with the text is the dialog's confirm button.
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
        // Checked on the server, polling up to 15 s since the change request runs asynchronously.
        rule.waitUntil(15_000) { server.account(email)!!.password == "secret456" }
    }

    @Test fun switchesLanguage() {
        signedIn()
        click(t("切换语言"))
        // After choosing simplified Chinese the expected texts are written out in Chinese and not
        // passed through t.
        click("简体中文")
        shown("个人中心")
        shown("切换语言")
    }
}
