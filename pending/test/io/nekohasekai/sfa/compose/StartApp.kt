package io.nekohasekai.sfa.compose

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import controlplane.ControlPlaneServer
import java.io.FileOutputStream
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// The start command (README): the control-plane stand-in and MainActivity under Robolectric; what
// the screen shows goes to target/start-app.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        lateinit var server: ControlPlaneServer
        @JvmStatic @BeforeClass fun up() { server = ControlPlaneServer().start() }
        @JvmStatic @AfterClass fun down() = server.close()
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream("target/start-app.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
