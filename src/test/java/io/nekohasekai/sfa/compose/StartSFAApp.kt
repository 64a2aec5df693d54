/*
 * Launches MainActivity with EXTRA_SFA_APP set to true, waits up to 15 s for a Dashboard text and
 * writes the window's drawing to a PNG. It uses the same screen qualifiers and native graphics as
 * StartApp but starts no server and signs nothing in.
 */
package io.nekohasekai.sfa.compose

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.FileOutputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The start command of SFAApp (README): MainActivity under Robolectric with EXTRA_SFA_APP; the dashboard it
// shows goes to target/start-sfa-app.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartSFAApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun start() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_SFA_APP, true)
        // Launched from an explicit intent so the extra reaches the activity; use closes the
        // scenario after the capture.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            rule.waitUntil(15_000) { rule.onAllNodes(hasText("Dashboard")).fetchSemanticsNodes().isNotEmpty() }
            rule.waitForIdle()
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // PNG is lossless, so the quality argument of 100 has no effect.
                FileOutputStream("target/start-sfa-app.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
