/*
 * Shows the running config's clash modes as a collapsible card. The header row carries the title
 * and a rendering of the selected mode, and tapping it toggles an expanded flag that starts true.
 * The body picks its layout from the width it gets: with enough room every mode becomes a
 * segmented button, otherwise each becomes a radio row. Both layouts mark the mode equal to
 * selected and pass the tapped mode to onSelect. Modes arrive untyped and are cast to String where
 * drawn, so a non-string entry throws.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.util.asBoxWithConstraintsContent
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asSegmentedRowContent

/** The clash-mode card: the modes of the running config, the selected one marked. */
object ClashModeCardKt {
    // The card (restart entry of IconSelectionContentLambda kind 0): modes, the selected mode, on-select.
    @Composable
    @JvmStatic
    fun ClashModeCard(modes: List<*>, selected: String, onSelect: Function1<Any?, Any?>, changed: Int): Any {
        // The list starts expanded each time the card enters composition. The flag is untyped and
        // compared with true, so null counts as collapsed.
        val expanded = remember { mutableStateOf<Any?>(true) }
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Row(
                    Modifier.fillMaxWidth().clickable { DashboardStateThunk(expanded, if (expanded.value == true) 1 else 0).invoke() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.clash_mode), style = MaterialTheme.typography.labelLarge)
                    // The weighted spacer takes the free width, pushing the selected mode's text
                    // to the header's right edge.
                    Spacer(Modifier.weight(1f))
                    ClashModeContentRenderer(selected, 2).asContent()()
                }
                if (expanded.value == true) {
                    BoxWithConstraints(content = ClashModeContentLambda(1, onSelect, selected, modes).asBoxWithConstraintsContent())
                }
            }
        }
        return Unit
    }

    // Wide cards: one segmented button per mode.
    @Composable
    @JvmStatic
    fun ClashModeSegments(modes: List<*>, selected: String, onSelect: Function1<Any?, Any?>, scope: SingleChoiceSegmentedButtonRowScope): Any {
        modes.forEachIndexed { index, mode ->
            with(scope) {
                // mode == selected compares the untyped entry with the String, so only an equal
                // string marks the segment.
                SegmentedButton(
                    selected = mode == selected,
                    onClick = { DashboardActionThunk(0, onSelect, mode).invoke() },
                    shape = SegmentedButtonDefaults.itemShape(index, modes.size),
                    label = ClashModeContentRenderer(mode as String, 0).asContent(),
                )
            }
        }
        return Unit
    }

    // Picks the layout by the width the card has: segmented buttons from 80 dp a mode, else a list.
    @Composable
    @JvmStatic
    fun ClashModeLayout(modes: List<*>, selected: String, onSelect: Function1<Any?, Any?>, scope: BoxWithConstraintsScope): Any {
        // maxWidth.value is the width in dp, and 80 dp per mode must fit. For example, three modes
        // need 240 dp, so a 300 dp box gets segments and a 200 dp box gets the radio list. With no
        // modes the test is 0 >= 0 and passes, but DashboardCards only draws the card when modes
        // is non-empty.
        if (scope.maxWidth.value >= 80f * modes.size) {
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth(), content = ClashModeContentLambda(0, onSelect, selected, modes).asSegmentedRowContent())
        } else {
            Column(content = ClashModeContentLambda(2, onSelect, selected, modes).asColumnContent())
        }
        return Unit
    }

    // Narrow cards: one radio row per mode.
    @Composable
    @JvmStatic
    fun ClashModeRadioList(modes: List<*>, selected: String, onSelect: Function1<Any?, Any?>, scope: ColumnScope): Any {
        modes.forEach { mode ->
            Row(
                Modifier.fillMaxWidth().selectable(mode == selected, role = Role.RadioButton) {
                    DashboardActionThunk(0, onSelect, mode).invoke()
                },
                verticalAlignment = Alignment.CenterVertically,
            ) { ClashModeRadioRow(mode as String, selected) }
        }
        return Unit
    }

    // A mode's name as the segmented button shows it.
    @Composable
    @JvmStatic
    fun ClashModeSegmentLabel(mode: String): Any {
        Text(modeName(mode), maxLines = 1)
        return Unit
    }

    // A mode's name in a list row.
    @Composable
    @JvmStatic
    fun ClashModeListLabel(mode: String): Any {
        Text(modeName(mode), style = MaterialTheme.typography.bodyLarge)
        return Unit
    }

    // The selected mode in the card's header.
    @Composable
    @JvmStatic
    fun SelectedClashMode(mode: String): Any {
        Text(modeName(mode), style = MaterialTheme.typography.titleMedium)
        return Unit
    }

    // A list row's radio mark and name.
    @Composable
    @JvmStatic
    fun ClashModeRadioRow(mode: String, selected: String): Any {
        // With onClick null the RadioButton is only a mark; the surrounding selectable row handles
        // taps.
        RadioButton(selected = mode == selected, onClick = null)
        ClashModeContentRenderer(mode, 1).asContent()()
        return Unit
    }

    @JvmStatic
    fun selectMode(onSelect: Function1<Any?, Any?>, mode: String): Any {
        // onSelect's return value is ignored.
        onSelect.invoke(mode)
        return Unit
    }

    // Shows the mode list.
    @JvmStatic
    fun expandModeList(expanded: MutableState<Any?>): Any {
        expanded.value = true
        return Unit
    }

    // Hides the mode list.
    @JvmStatic
    fun collapseModeList(expanded: MutableState<Any?>): Any {
        expanded.value = false
        return Unit
    }

    /**
     * Only the first character is upper-cased: "rule" becomes "Rule", and an empty name stays
     * empty.
     */
    private fun modeName(mode: String) = mode.replaceFirstChar { it.uppercase() }
}
