/*
 * IOException signalling that no usable physical network is available.
 */
package io.nekohasekai.sfa.compose.vela

import java.io.IOException

internal class VelaControlPlaneUnavailable(
    cause: Throwable? = null,
) : IOException("暂时无法获取可用网络，请稍后重试。", cause)
