/*
 * Request body for a diagnostic log upload: device, OS and app version details, the app context, a
 * file name and a client log excerpt, each sent under its snake_case JSON name.
 */
package io.nekohasekai.sfa.compose.vela

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VelaDiagnosticLogUploadRequest(
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("device_model_name")
    val deviceModelName: String,
    @SerialName("os_version")
    val osVersion: String,
    @SerialName("app_version_name")
    val appVersionName: String,
    @SerialName("app_version_code")
    val appVersionCode: String,
    @SerialName("app_context")
    val appContext: String,
    @SerialName("file_name")
    val fileName: String,
    @SerialName("client_log_excerpt")
    val clientLogExcerpt: String,
)
