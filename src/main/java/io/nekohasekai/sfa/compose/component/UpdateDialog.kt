/*
 * Works in two layers. UpdateDialog wraps its Unit-returning callbacks with act and calls
 * UpdateDialogContent with flags 0. UpdateDialogContent builds the AlertDialog, with the found
 * version name formatted into the message string.
 */
package io.nekohasekai.sfa.compose.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.unit
import io.nekohasekai.sfa.update.UpdateInfo

// The update dialog: the newer version found, with Update (open its download) and Later.
@Composable
fun UpdateDialog(info: UpdateInfo, onDismiss: () -> Unit, onUpdate: () -> Unit) {
    // Both callbacks are wrapped the same way, so UpdateDialogContent receives them as
    // Function0<Any?>.
    UpdateDialogContent(info, act(onDismiss), act(onUpdate), 0)
}

@Composable
fun UpdateDialogContent(info: UpdateInfo, onDismiss: Function0<Any?>, onUpdate: Function0<Any?>, flags: Int): Any {
    // Tapping outside the dialog and the Later button share onDismiss; only the confirm button
    // calls onUpdate. The confirm label reuses the profile_update string.
    AlertDialog(
        onDismissRequest = onDismiss.unit(),
        title = { Text(stringResource(R.string.update_available)) },
        text = { Text(stringResource(R.string.update_available_message, info.versionName)) },
        confirmButton = { TextButton(onUpdate.unit()) { Text(stringResource(R.string.profile_update)) } },
        dismissButton = { TextButton(onDismiss.unit()) { Text(stringResource(R.string.later)) } },
    )
    return Unit
}
