/*
 * Robolectric tests of MainActivity's remaining Vela features against the base class's
 * ControlPlaneServer: node choice, trials, plan checkout and payment, devices, messages, support
 * chat, invites, speed test, preferences, diagnostic logs, metric copy and realtime events. Tests
 * act through the Compose rule and also set server state directly, such as an account's trial, an
 * order's status or a pushed event, to reach cases the UI alone cannot. The private helpers read
 * the activity's shell view model and its preferences, the clipboard and started activities, most
 * of them by polling with until.
 */
package io.nekohasekai.sfa.compose

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import controlplane.Account
import controlplane.ControlPlaneServer
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.VelaShellUiState
import java.io.ByteArrayInputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

// Issue 8: the other Vela jobs, each run from MainActivity against the control-plane stand-in.
@RunWith(RobolectricTestRunner::class)
class VelaJobsTest : VelaUiTest() {
    /**
     * Throws when the account is missing, which fails the test at that point.
     */
    private fun account() = server.account(email)!!
    /**
     * Reads uiState inside onActivity, on the main thread, and polls until check holds.
     */
    private fun state(check: (VelaShellUiState) -> Boolean) =
        until { var ok = false; scenario.onActivity { ok = check(it.shellViewModel.uiState) }; ok }
    // The app's own store ("vela_shell"), as the view model holds it.
    private fun prefs(): SharedPreferences { var p: SharedPreferences? = null; scenario.onActivity { p = it.shellViewModel.preferences }; return p!! }
    /**
     * Takes the text as written, without passing it through t.
     */
    private fun exactly(text: String) = until { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun clipboard() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()
    /**
     * nextStartedActivity removes the entry it returns, so each poll looks at a newer start and an
     * earlier one cannot match twice.
     */
    private fun opened(url: String) = until { shadowOf(app as Application).nextStartedActivity?.data?.toString() == url }
    private fun profilePage(entry: String) {
        tabItem(R.string.vela_tab_profile).performClick()
        click(t(entry))
    }

    // An order for the plan through the Packages tab's checkout dialog.
    private fun order(plan: String): controlplane.Order {
        openTab(R.string.vela_tab_plans, plan)
        click(plan)
        press(t("继续支付"))
        // single() fails when more than one order exists, so each test calls order at most once.
        until { account().orders.isNotEmpty() }
        return account().orders.single()
    }

    @Test fun nodePickerSearchesAndSavesTheChoice() {
        // A member (active trial) may choose any node.
        server.accounts[email] = Account("u-n", email, "secret123", "INV-N", "", server.now()).apply { trialStartedAt = server.now() }
        submit(email, "secret123", register = false)
        shown("东京 01")
        click("东京 01")
        // A query matching no node, to reach the empty result.
        field(0).performTextInput("zzz")
        shown(t("没有找到匹配节点"))
        rule.onNodeWithContentDescription(t("清除")).performClick()
        field(0).performTextInput("大阪")
        shown("日本")
        // Searching for Osaka leaves the Japan group and hides the US group.
        assertTrue(rule.onAllNodesWithText("美国").fetchSemanticsNodes().isEmpty())
        click("日本")
        click("大阪 01")
        // The choice is saved on the server, polled until the account's selectedNodeId changes.
        until { account().selectedNodeId == "jp-osaka-01" }
        shown(t("今日流量"))
        shown("大阪 01")
        // The offline node is no connection candidate and cannot be chosen.
        click("大阪 01")
        field(0).performTextInput("新加坡")
        clickLast("新加坡")
        click("新加坡 01")
        rule.waitForIdle()
        // The picker stays open and the server still holds the Osaka node after the Singapore node
        // is tapped.
        shown(t("选择线路"))
        assertEquals("jp-osaka-01", account().selectedNodeId)
        // The smart pick takes the first node.
        field(0).performTextClearance()
        click(t("智能推荐"))
        until { account().selectedNodeId == "jp-tokyo-01" }
        state { it.nodeSelectionMode == "smart" }
        shown("东京 01")
    }

    @Test fun paidNodeAsksForMembership() {
        signedIn(toProfile = false)
        shown("东京 01")
        click("东京 01")
        click("日本")
        click("大阪 01")
        shown(t("会员中心"))
        // A non-member's pick goes to the membership centre and stores nothing: selectedNodeId
        // stays empty.
        assertEquals("", account().selectedNodeId)
    }

    @Test fun claimsTodaysTrial() {
        signedIn(toProfile = false)
        openTab(R.string.vela_tab_home, t("领取"))
        clickLast(t("领取"))
        notice(t("体验会员已领取。"))
        // The claim date is checked against today in UTC, as the server records it.
        assertEquals(LocalDate.now(ZoneOffset.UTC), account().trialClaimDate)
        tabItem(R.string.vela_tab_profile).performClick()
        shown("体验会员")
    }

    @Test fun secondClaimTheSameDayIsRefused() {
        signedIn(toProfile = false)
        openTab(R.string.vela_tab_home, t("领取"))
        account().trialClaimDate = LocalDate.now(ZoneOffset.UTC) // claimed today on another device
        clickLast(t("领取"))
        notice(t("您今天已领取，请明天再来。"))
        // The refused claim starts no trial.
        assertNull(account().trialStartedAt)
    }

    @Test fun plansCheckoutRecheckResumeAndCancel() {
        signedIn(toProfile = false)
        val order = order("月度会员")
        // A new order is for plan monthly and stays pending until paid.
        assertEquals("monthly" to "pending", order.planId to order.status)
        // Placing the order opens its checkout URL as the data of a started activity.
        opened(order.checkoutUrl)
        profilePage("会员中心")
        exactly("pending")
        click(t("刷新支付状态"))
        // A literal text with the count of rechecked orders, here one.
        notice("已重新检查 1 笔订单，暂未确认到支付。")
        click(t("继续支付"))
        opened(order.checkoutUrl)
        notice(t("已打开支付页面，请完成支付后返回小火箭。"))
        click(t("取消支付"))
        // The test holds the same Order object as the server, so its status shows the cancel
        // directly.
        until { order.status == "canceled" }
        exactly("canceled")
    }

    @Test fun paidOrderShowsMembershipAndExpiry() {
        signedIn(toProfile = false)
        val order = order("月度会员")
        // Test code only: billing settles the order. No event is sent; the app's pending-order polling
        // (a check each second, on the main looper's clock) finds it.
        order.status = "paid"
        // The membership ends 30 days after the order's creation time, in that type's toString
        // form.
        val expiry = order.createdAt.plus(Duration.ofDays(30)).toString()
        // Each poll moves the main looper's clock one second, so the app's one-second order
        // polling runs inside this wait.
        rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); rule.onAllNodesWithText(t("当前方案")).fetchSemanticsNodes().isNotEmpty() }
        shown(expiry)
        profilePage("会员中心")
        shown("月度会员")
        shown(expiry)
    }

    @Test fun signsOutAnotherDevice() {
        signedIn(toProfile = false)
        // Signs a second device in by HTTP, so the device list has another entry to sign out.
        val other = signInElsewhere("dev-other", "Pixel 9")
        profilePage("我的设备")
        shown("Pixel 9")
        // The same text is tapped twice, each time on its last node: once on the device's button,
        // once more on the node that then carries it.
        clickLast(t("一键下线"))
        clickLast(t("一键下线"))
        // Both must hold: the other device's token revoked and its entry removed from the
        // account's devices.
        until { other !in server.tokens(email) && "dev-other" !in account().devices }
        gone("Pixel 9")
    }

    @Test fun messagesMarkOneThenAllRead() {
        signedIn()
        // The account already has another message, which stays unread after the first mark-read.
        server.addMessage(email, "账单", "续费提醒", "会员即将到期。")
        click(t("消息中心"))
        shown("续费提醒")
        click(t("标记已读"))
        until { account().messages.first { it.title == "续费提醒" }.read }
        assertFalse(account().messages.first { it.title != "续费提醒" }.read)
        // The Profile menu counts the unread messages.
        rule.onNodeWithContentDescription(t("返回")).performClick()
        // The Profile menu then shows one unread, the message left over.
        exactly("1")
        click(t("消息中心"))
        click(t("全部已读"))
        until { account().messages.all { it.read } }
        gone(t("标记已读"))
        rule.onNodeWithContentDescription(t("返回")).performClick()
        exactly(t("暂无未读"))
    }

    @Test fun messagesEmptyState() {
        // Announcements are cleared before sign-in and the account's messages after it, so the
        // list is empty on both sources.
        server.announcements.clear()
        signedIn(toProfile = false)
        account().messages.clear()
        profilePage("消息中心")
        shown(t("暂无消息"))
    }

    @Test fun supportChatSendsAttachesAndReceivesReplies() {
        signedIn()
        click(t("帮助与支持"))
        rule.onNodeWithText(t("发送")).assertIsNotEnabled() // an empty message is not sent
        field(0).performTextInput("你好")
        press(t("发送"))
        until { account().support.any { it.body == "你好" } }
        // The send is done once its input clears (it clears the attachments too, so the picture comes after).
        until { field(0).fetchSemanticsNode().config[SemanticsProperties.EditableText].text.isEmpty() }
        shown("你好")
        // A picture from the picker is uploaded under its name, then sent as the next message's attachment.
        val picture = Uri.parse("content://io.nekohasekai.sfa.test/picture")
        click(t("发送图片或视频"))
        scenario.onActivity {
            // The cursor answers the display-name query with the file name, and the stream
            // supplies three bytes as the content.
            shadowOf(it.contentResolver).setCursor(picture, RoboCursor().apply { setColumnNames(listOf(OpenableColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf("截图.png"))) })
            shadowOf(it.contentResolver).registerInputStream(picture, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
            // The picker's pending request is answered with RESULT_OK and the picture URI, as a
            // chosen file would be.
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picture))
        }
        until { account().uploads.isNotEmpty() }
        // Uploaded under the display name from the cursor.
        assertEquals("截图.png", account().uploads.values.single().name)
        shown("截图.png")
        press(t("发送"))
        until { account().support.any { it.attachments.isNotEmpty() } }
        // A reply comes through the websocket without a reload (once the refreshes of the sends are done).
        state { it.experience.support.conversation.messages.size == 2 }
        // A fixed one-second pause before polling for the socket.
        Thread.sleep(1_000)
        until { server.openSockets(email) > 0 }
        server.supportReply(email, "请描述一下问题。")
        shown("请描述一下问题。")
    }

    @Test fun invitesAndCopiesTheCode() {
        signedIn()
        click(t("邀请好友"))
        val code = account().inviteCode
        // The invite link carries the account's code as its query parameter.
        shown("https://service.example/invite?code=$code")
        click(code)
        // Tapping the code copies exactly the code, not the link.
        until { clipboard() == code }
    }

    @Test fun speedTestAsksForTheVpnFirst() {
        signedIn(toProfile = false)
        tabItem(R.string.vela_tab_speed).performClick()
        click(t("开始测速"))
        shown(t("需要先开启 VPN"))
        click(t("我知道了"))
        gone(t("需要先开启 VPN"))
    }

    @Test fun preferencesAreSavedAndReadBackAfterRestart() {
        signedIn()
        click(t("偏好设置"))
        // The only toggle starts on; switching it off makes the server store routing_mode global
        // under preferences.network.
        rule.onNode(isToggleable()).assertIsOn().performClick()
        until { account().preferences["network"]?.jsonObject?.get("routing_mode")?.jsonPrimitive?.content == "global" }
        // Without the device's own copy, the mode comes back from the stand-in.
        prefs().edit().remove("routing_mode_cache").commit()
        scenario.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        profilePage("偏好设置")
        // Relaunched without the cache, the toggle reads off from the server's stored mode.
        rule.onNode(isToggleable()).assertIsOff()
    }

    @Test fun uploadsDiagnosticLogWithCrashSummaryThenFindsNoLogs() {
        // A crash report written before sign-in, whose id and message must appear in the uploaded
        // excerpt.
        File(app.filesDir, "crash_reports/r1").apply { mkdirs() }.resolve("stacktrace.txt").writeText("IllegalStateException: boom")
        signedIn()
        click(t("偏好设置"))
        click(t("上传诊断日志"))
        notice(t("日志已上传"))
        // The excerpt field of the one uploaded log; single() fails on more than one.
        val excerpt = server.diagnosticLogs.single().fields["client_log_excerpt"]!!.jsonPrimitive.content
        assertTrue(excerpt, excerpt.contains("api_request") && excerpt.contains("crash_report id=r1") && excerpt.contains("boom"))
        // Clearing the cache drops the bootstrap cache and the log, so the next upload finds none.
        until { prefs().contains("bootstrap_cache") }
        click(t("清理缓存"))
        notice(t("缓存已清理。"))
        click(t("上传诊断日志"))
        notice(t("未发现日志"))
        assertFalse(prefs().contains("bootstrap_cache"))
        // The second upload found no log and reached no server, leaving one upload.
        assertEquals(1, server.diagnosticLogs.size)
    }

    @Test fun copiesAMetricCard() {
        signedIn(toProfile = false)
        // A new account shows zero traffic as 0.00 GB; tapping the card copies that value.
        shown("0.00 GB")
        click(t("今日流量"))
        until { clipboard() == "0.00 GB" }
    }

    @Test fun realtimeEventsRefreshAndRevocationSignsOut() {
        signedIn()
        // Waits for the websocket, because pushes sent before it opens would not reach the app.
        until { server.openSockets(email) > 0 }
        // The trial is set on the server, then the membership_updated push makes the app show it.
        account().trialStartedAt = server.now()
        server.push(email, "membership_updated")
        shown("体验会员")
        server.addMessage(email, "系统", "新公告", "线路已更新。")
        // A new message raises the unread count to 2.
        exactly("2")
        // A session_revoked push shows its message and returns to the sign-in screen.
        server.push(email, "session_revoked", "该设备已被移出账号。")
        shown("该设备已被移出账号。")
        shown(t("注册新账号"))
    }

    // A second device of the same account signs in through the stand-in; returns its token.
    private fun signInElsewhere(deviceId: String, name: String): String {
        // A plain HTTP login outside the app, with its own device id and name.
        val connection = URL("${ControlPlaneServer.BASE_URL}/api/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"email":"$email","password":"secret123","device_id":"$deviceId","device_name":"$name"}""".toByteArray())
        }
        val body = connection.inputStream.bufferedReader().use { it.readText() }
        // The token is read from the JSON response; a response without one throws.
        return kotlinx.serialization.json.Json.parseToJsonElement(body).jsonObject["token"]!!.jsonPrimitive.content
    }
}
