/*
 * Uploads a diagnostic log excerpt together with device and app details. It builds the endpoint
 * from the current base URL, fills a VelaDiagnosticLogUploadRequest, posts it as JSON with the
 * session token, and returns whatever request returns.
 */
package io.nekohasekai.sfa.compose.vela

import android.os.Build

/**
 * 診断ログを端末情報と一緒にサーバーへ POST する。
 */
internal suspend fun VelaShellViewModel.postDiagnosticLog(uploadLog: String) = run {
        val url = "${normalizeBaseUrl(uiState.apiBaseUrl)}/api/v1/diagnostic-logs"
        val deviceId = currentClientDevice().deviceId
        // Blank entries are dropped and equal ones are collapsed. For example, "Google" and "Pixel
        // 7" give "Google Pixel 7", and two blank values give "Android".
        val deviceModelName = listOf(Build.MANUFACTURER, Build.MODEL)
            .filter { it.isNotBlank() }
            .distinct()
            .joinToString(" ")
            .ifBlank { "Android" }
        val osVersion = "Android ${Build.VERSION.RELEASE}"
        val appContext = "api=${uiState.apiBaseUrl}; vpn_phase=${uiState.vpnPhase}; node=${uiState.selectedNodeId}"
        val body = VelaDiagnosticLogUploadRequest(
            deviceId = deviceId,
            deviceModelName = deviceModelName,
            osVersion = osVersion,
            appVersionName = "1.1.1",
            appVersionCode = "261128",
            appContext = appContext,
            fileName = "rocket-android-diagnostic.log",
            clientLogExcerpt = uploadLog,
        )
        request(
            url,
            "POST",
            json.encodeToString(VelaDiagnosticLogUploadRequest.serializer(), body),
            uiState.token,
        )
    }
