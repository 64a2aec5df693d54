/*
 * Saves the UI language choice, adapts lambdas between Kotlin Unit types and the (Any?) -> Any?
 * shapes the Java dispatchers use, and draws the shared cards, rows and tiles. Every composable
 * takes its colours from VelaPalette.INSTANCE through paletteColor. The info line and the metric
 * card hand their press handling to copy-handler objects built from the value, the clipboard and
 * the callback.
 */
package io.nekohasekai.sfa.compose.vela

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardGroupsLambda
import io.nekohasekai.sfa.compose.util.asContent

/*
 * Shared pieces of the Vela UI: the composables other files call by their source names
 * (VelaSectionCard, VelaCountryRow, VelaInfoLine, VelaMetricCard), the composable localizer localized, and
 * the small adapters that turn Kotlin lambdas into the function types the Java dispatchers
 * take.
 */

/** The UI language chosen through "切换语言"; velaI18nLanguageKey reads the same key. */
internal const val VELA_UI_LANGUAGE_PREFS = "vela_shell"
internal const val VELA_UI_LANGUAGE_KEY = "ui_language"

/**
 * Writes the key with apply(), which saves to disk asynchronously while readers in the same
 * process see the new value at once.
 */
internal fun velaSetUiLanguage(context: Context, languageKey: String) {
    context.applicationContext.getSharedPreferences(VELA_UI_LANGUAGE_PREFS, Context.MODE_PRIVATE)
        .edit().putString(VELA_UI_LANGUAGE_KEY, languageKey).apply()
}

/**
 * Wraps a Unit block as () -> Any?, the shape the Java dispatchers take; calling it returns the
 * block's Unit.
 */
internal fun act(block: () -> Unit): () -> Any? = { block() }

/**
 * The cast to T is unchecked because of erasure, so a mismatched argument fails only where block
 * uses it as its real type; act2 has the same casts for two arguments.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> act1(block: (T) -> Unit): (Any?) -> Any? = { block(it as T) }

@Suppress("UNCHECKED_CAST")
internal fun <A, B> act2(block: (A, B) -> Unit): (Any?, Any?) -> Any? = { a, b -> block(a as A, b as B) }

/**
 * unit, unit1 and unit2 are the reverse adapters: they drop the Any? result so Java-made callbacks
 * fit Unit-returning Kotlin parameters.
 */
internal fun (() -> Any?).unit(): () -> Unit = { invoke() }

internal fun <T> ((Any?) -> Any?).unit1(): (T) -> Unit = { invoke(it) }

internal fun <A, B> ((Any?, Any?) -> Any?).unit2(): (A, B) -> Unit = { a, b -> invoke(a, b) }

/** A remembered MutableState<Any?>, the state type the Java dispatchers capture. */
@Composable
internal fun rememberVelaState(initial: Any?): MutableState<Any?> = remember { mutableStateOf(initial) }

/** The localized form of a literal, through the same velaText the singleton bodies use. */
@Composable
internal fun localized(source: String): String = VelaVpnAppKt.velaText(source, currentComposer, 0)

/**
 * A full-width rounded card; selected swaps the fill to the warm wash and the border to the warm
 * colour, and children are spaced 8 dp apart.
 */
@Composable
internal fun VelaSectionCard(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    padding: Dp = 14.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    val palette = VelaPalette.INSTANCE
    val shape = RoundedCornerShape(18.dp)
    // clip comes before background so the fill follows the 18 dp corners, and padding comes last
    // so it insets the content inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(paletteColor((if (selected) palette.getWarmWash() else palette.getCard())))
            .border(1.dp, paletteColor((if (selected) palette.getWarm() else palette.getBorder())), shape)
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/**
 * A centred 36 dp tile on the warm-light fill with a 20 dp icon tinted warm-dark; the icon is
 * decorative, so it has no content description.
 */
@Composable
internal fun VelaIconTileContent(icon: ImageVector, modifier: Modifier) {
    val palette = VelaPalette.INSTANCE
    Box(
        modifier = modifier
            .size(36.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(paletteColor(palette.getWarmLight())),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = paletteColor(palette.getWarmDark()), modifier = Modifier.size(20.dp))
    }
}

@Composable
internal fun VelaChevronArrowContent(modifier: Modifier) {
    // The auto-mirrored chevron flips to point left in right-to-left layouts.
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        tint = paletteColor(VelaPalette.INSTANCE.getTertiary()),
        modifier = modifier,
    )
}

/**
 * A country header that toggles expansion on tap, followed by one item per node while expanded.
 * The smart mark shows only when this country is active and smart mode is on, and a node is marked
 * active only when its id equals activeId and smart mode is off.
 */
@Composable
internal fun VelaCountryRow(
    country: VelaNodeCountry,
    nodes: List<VelaNode>,
    isFree: Boolean,
    isActive: Boolean,
    isSmartMode: Boolean,
    activeId: String,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onSelectSmart: () -> Unit,
    onSelectNode: (String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(Modifier.weight(1f)) {
            // The title falls back to the country code when the name is blank, the node count is
            // passed as text, and both callbacks are wrapped with act for DashboardGroupsLambda.
            DashboardGroupsLambda(country.name.ifBlank { country.countryCode }, "${nodes.size}", isActive && isSmartMode, act(onToggle), act(onSelectSmart), 0).asContent()()
        }
        Icon(
            if (isExpanded) Icons.Filled.KeyboardArrowDown else Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
        )
    }
    if (isExpanded) {
        // The second argument is always true for paid accounts; for free ones it is true only for
        // ids containing "::free::".
        nodes.forEach { node ->
            VelaVpnAppKt.NodeItemContent(node, !isFree || node.id.contains("::free::"), node.id == activeId && !isSmartMode) {
                onSelectNode(node.id)
            }
        }
    }
}

/** A label/value line; long press copies the value, tap runs onClick or copies. */
@Composable
internal fun VelaInfoLine(label: String, value: String, onClick: (() -> Unit)? = null) {
    val clipboard = LocalClipboardManager.current
    val palette = VelaPalette.INSTANCE
    // pointerInput is keyed on value and onClick, so the handler restarts with fresh captures when
    // either changes instead of copying a stale value.
    Row(
        modifier = Modifier.fillMaxWidth().pointerInput(value, onClick) { with(VelaInfoLineCopyHandler(value, clipboard, onClick)) { invoke() } },
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(label, color = paletteColor(palette.getSecondary()))
        Text(value, color = paletteColor(palette.getText()))
    }
}

/** A metric tile; tap copies the value and then runs onTap, long press copies. */
@Composable
internal fun VelaMetricCard(title: String, value: String, modifier: Modifier = Modifier, onTap: (() -> Unit)? = null) {
    val clipboard = LocalClipboardManager.current
    val palette = VelaPalette.INSTANCE
    // pointerInput comes before padding, so the whole tile, padding included, takes the touch;
    // clip precedes background so the fill is rounded.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(paletteColor(palette.getCardAlt()))
            .pointerInput(value, onTap) { with(VelaMetricCardCopyHandler(value, clipboard, onTap)) { invoke() } }
            .padding(10.dp),
    ) {
        Text(title, color = paletteColor(palette.getSecondary()))
        Text(value, fontWeight = FontWeight.SemiBold, color = paletteColor(palette.getText()))
    }
}

// The palette holds Color's packed value (what ColorKt.Color(argb) hands Java); Color(Long) would read it as ARGB (transparent).
internal fun paletteColor(packed: Long): Color = Color(packed.toULong())
