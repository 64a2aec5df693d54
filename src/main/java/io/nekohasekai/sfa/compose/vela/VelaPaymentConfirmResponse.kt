package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.Serializable

/**
 * Reply of POST /api/v1/payments/confirm; only its decoding is checked, no field is read.
 */
@Serializable
internal class VelaPaymentConfirmResponse
