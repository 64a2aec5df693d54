// Stand-in for foundation-layout's internal LayoutWeightElement: hands on to RowScope.weight, the public API that makes it.
package foundation.layout

import androidx.compose.ui.Modifier

fun LayoutWeightElement(weight: Float, fill: Boolean): Modifier = with(k1.w0_2.scope()) { Modifier.weight(weight, fill) }
