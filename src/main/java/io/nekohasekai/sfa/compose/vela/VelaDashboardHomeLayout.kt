/*
 * Groups the compact flag with the Dp heights, paddings, spacing and text sizes for the
 * dashboard's parts; as a data class it only holds values, with equality and copy generated.
 */
package io.nekohasekai.sfa.compose.vela

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

internal data class VelaDashboardHomeLayout(
    val compact: Boolean,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val spacing: Dp,
    val headerHeight: Dp,
    val selectorHeight: Dp,
    val heroHeight: Dp,
    val shieldSize: Dp,
    val haloDiameter: Dp,
    val heroTitleFontSize: TextUnit,
    val heroTimeFontSize: TextUnit,
    val mapHeight: Dp,
    val metricsHeight: Dp,
    val chartHeight: Dp,
)
