/*
 * One Robolectric test that starts a ControlPlaneServer, launches MainActivity, registers an
 * account through the sign-in screen and saves a PNG of the screen that follows. The active
 * network is first given Wi-Fi capabilities with no VPN, so code reading them sees an ordinary
 * connection. The qualifiers fix the screen size and NATIVE graphics mode draws real pixels, so
 * the capture is a real image of a set size.
 */
package io.nekohasekai.sfa.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import controlplane.ControlPlaneServer
import io.nekohasekai.sfa.compose.vela.VelaI18n
import java.io.FileOutputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The start command (README): the control-plane stand-in and MainActivity under Robolectric; an account is
// registered through the sign-in screen, and what the screen then shows goes to target/start-app.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {
    /**
     * An empty rule, because ActivityScenario launches the activity, not the rule.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun start() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        // Wi-Fi transport with the INTERNET and NOT_VPN capabilities and no VPN transport.
        shadowOf(manager).setNetworkCapabilities(
            manager.activeNetwork,
            NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build(),
        )
        // Both use blocks close in reverse order after the capture: the activity first, then the
        // server.
        ControlPlaneServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                rule.onAllNodesWithText(VelaI18n.text(app, "注册新账号")).onFirst().performClick()
                rule.onAllNodes(hasSetTextAction())[0].performTextInput("demo@example.com")
                rule.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
                // The last node with this text is taken as the form's submit button.
                rule.onAllNodesWithText(VelaI18n.text(app, "注册")).onLast().performClick()
                // Waits up to 15 s for the home tab's traffic text, which shows registration
                // succeeded.
                rule.waitUntil(15_000) { rule.onAllNodes(hasText(VelaI18n.text(app, "今日流量"))).fetchSemanticsNodes().isNotEmpty() }
                rule.waitForIdle()
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // At w360dp-h760dp and xhdpi (2x) the display is 720 by 1520 px; the bitmap
                    // takes the decor view's own measured size.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    // Relative to the working directory; FileOutputStream throws
                    // FileNotFoundException when the target directory does not exist.
                    FileOutputStream("target/start-app.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
        }
    }
}
