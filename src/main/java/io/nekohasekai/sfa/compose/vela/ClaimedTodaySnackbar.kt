/*
 * Shows a fixed already-claimed-today message via uiText, suspending until the snackbar host
 * dismisses it.
 */
package io.nekohasekai.sfa.compose.vela

import android.content.Context
import androidx.compose.material3.SnackbarHostState

internal suspend fun showClaimedTodaySnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
) {
    snackbarHostState.showSnackbar(uiText(context, "您今天已领取，请明天再来。"))
}
