package io.nekohasekai.sfa.compose.vela

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer

/**
 * A composable body bound to one captured value. Selector 2 is the message line of velaSnackbar,
 * bound to its SnackbarData.
 */
class VelaBoundComposableLambda(
    private val selector: Int,
    private val captured: Any?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        `ComposableSingletons$VelaVpnAppKt`.invokeVelaSnackbarMessage(captured as SnackbarData, composer as Composer, changed as Int)
}
