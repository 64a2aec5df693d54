/*
 * One labelled chart value; a missing value decodes as 0.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

@Serializable
internal data class VelaMetricPoint(
    val label: String = "",
    val value: Float = 0f,
)
