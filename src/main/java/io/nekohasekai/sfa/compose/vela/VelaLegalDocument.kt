/*
 * A legal text's title and body; it has no serializer.
 */
package io.nekohasekai.sfa.compose.vela

internal data class VelaLegalDocument(
    val title: String = "",
    val body: String = "",
)
