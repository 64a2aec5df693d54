package io.nekohasekai.sfa.compose.vela

import android.app.Application

/** アップロード用に診断ログをテキストとして読み出す。 */
suspend fun readDiagnosticLogText(context: Application): String? =
    VelaDiagnosticLogStore.INSTANCE.readForUpload(context)
