package io.nekohasekai.sfa.compose

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import controlplane.ControlPlaneServer
import io.nekohasekai.sfa.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Issue 4: a session stored by an earlier run opens MainActivity on the Connect tab.
@RunWith(RobolectricTestRunner::class)
class SessionRestoreTest {
    companion object {
        lateinit var server: ControlPlaneServer
        @JvmStatic @BeforeClass fun up() { server = ControlPlaneServer().start() }
        @JvmStatic @AfterClass fun down() = server.close()
    }

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val email = "user${System.nanoTime()}@example.com"
    private val compose = createAndroidComposeRule<MainActivity>()

    // Stores a session of an account registered through the stand-in, as the app does, before launch.
    private val storedSession = object : ExternalResource() {
        override fun before() {
            app.getSharedPreferences("vela_shell", Context.MODE_PRIVATE).edit()
                .putString("access_token", registerThroughStandIn(email, "secret123")).putString("email", email).commit()
        }
    }

    @get:Rule val rules: RuleChain = RuleChain.outerRule(storedSession).around(compose)

    @Test fun restoresOntoConnectTab() {
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(app.getString(R.string.vela_tab_home))).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(15_000) { compose.activity.shellViewModel.uiState.nodes.isNotEmpty() }
    }
}
