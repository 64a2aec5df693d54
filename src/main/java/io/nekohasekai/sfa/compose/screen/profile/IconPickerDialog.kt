/*
 * Shows profile icons in an AlertDialog for the edit form as a scrolling FlowRow of fixed-width
 * choices: the default first, then every entry of ProfileIcon.all. Each choice reports through
 * onSelect, passing null for the default and the icon id otherwise, and closing is left to the
 * caller. There is no confirm button, only a dismiss button whose click goes through
 * GroupsNoArgAction with onDismiss.
 */
package io.nekohasekai.sfa.compose.screen.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardDialogLambda
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsNoArgAction
import io.nekohasekai.sfa.compose.util.ProfileIcon
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.vela.act

/** The icon dialog of the edit-profile form: the default and every icon; a choice closes it. */
object IconSelectionDialogKt {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun IconSelectionDialog(selected: String?, onSelect: (String?) -> Unit, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.select_icon)) },
            text = {
                FlowRow(Modifier.verticalScroll(rememberScrollState())) {
                    // The default shows as selected only when no icon id is set, and choosing it
                    // passes null.
                    IconChoice(ProfileIcon.default, stringResource(R.string.default_text), selected == null, act { onSelect(null) }, 0)
                    // Each icon shows as selected when its id equals the current one.
                    ProfileIcon.all.forEach { icon -> IconChoice(icon, icon.label, icon.id == selected, act { onSelect(icon.id) }, 0) }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { GroupsNoArgAction(1, act(onDismiss)).invoke() }, content = `ComposableSingletons$IconSelectionDialogKt`.INSTANCE.`lambda$813903586$app`.asRowContent()) },
        )
    }

    // The dialog's dismissal (GroupsNoArgAction's tags other than 0).
    @JvmStatic
    fun dismissIconDialog(action: Function0<Any?>): Any {
        // Runs the given action and returns Unit whatever the action returned.
        action.invoke()
        return Unit
    }

    // One choice of the dialog.
    @JvmStatic
    @Composable
    fun IconChoice(icon: ProfileIcon, label: String, selected: Boolean, onClick: Function0<Any?>, changed: Int): Any {
        // A fixed 72dp width keeps the FlowRow cells even, and the whole cell is the click target.
        Column(Modifier.width(72.dp).clickable { onClick.invoke() }.padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Draws the cell's body through DashboardDialogLambda kind 2, given the icon, label
            // and selection, in this Column's scope.
            DashboardDialogLambda(2, icon, label, selected).asColumnContent()(this)
        }
        return Unit
    }

    // A choice's icon and label, the selected one in the primary colour.
    @JvmStatic
    @Composable
    fun IconChoiceContent(icon: ProfileIcon, label: String, selected: Boolean, scope: ColumnScope): Any {
        // The icon and the label both take this colour: primary when selected, onSurface
        // otherwise.
        val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
        // The label also serves as the icon's content description.
        Icon(icon.imageVector, label, tint = color)
        // The label is kept to one line and cut with an ellipsis, so a long label cannot widen the
        // cell.
        Text(label, color = color, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        return Unit
    }
}
