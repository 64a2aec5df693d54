// Stand-in for the minified relocated static i0.q0_2: columnMeasurePolicy(Arrangement.spacedBy(space.dp), alignment).
package i0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

object q0_2 {
    @JvmStatic
    fun O(space: Float, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        k1.t_2.a(Arrangement.spacedBy(space.dp), alignment, composer, changed)
}
