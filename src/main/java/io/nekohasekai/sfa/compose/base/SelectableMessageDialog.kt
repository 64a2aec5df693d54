/*
 * Shows a title and message in an AlertDialog whose text sits in a SelectionContainer inside a
 * vertical scroll. This lets a long message scroll and be selected for copying.
 */
package io.nekohasekai.sfa.compose.base

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.vela.unit

// A dialog whose message can be selected and copied, closed by OK.
@Composable
fun SelectableMessageDialog(title: String, message: String, onDismiss: Function0<Any?>, flags: Int): Any {
    // Tapping outside the dialog and pressing OK both go through the same onDismiss, after it
    // passes through the unit adapter.
    AlertDialog(
        onDismissRequest = onDismiss.unit(),
        title = { Text(title) },
        text = { SelectionContainer(Modifier.verticalScroll(rememberScrollState())) { Text(message) } },
        confirmButton = { TextButton(onDismiss.unit()) { Text(stringResource(R.string.ok)) } },
    )
    return Unit
}
