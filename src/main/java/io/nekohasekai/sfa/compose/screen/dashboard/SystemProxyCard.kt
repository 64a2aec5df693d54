/*
 * Draws a full-width card whose single row shows a label, the current enabled or disabled text and
 * a switch, and reports taps through onToggle. SystemProxyCard builds the card and gives its
 * column a body function from bodyOf, which runs SystemProxyCardBody inside the composer it
 * receives. Nothing here changes enabled or switching, so the caller must update both after each
 * toggle.
 */
package io.nekohasekai.sfa.compose.screen.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.compose.util.asColumnContent
import io.nekohasekai.sfa.compose.util.invokeComposable

/** The system-proxy card: whether the core's HTTP proxy is set as the system's, and a switch for it. */
object SystemProxyCardKt {
    @Composable
    fun SystemProxyCard(enabled: Boolean, switching: Boolean, onToggle: Function1<Any?, Any?>) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), content = bodyOf(enabled, onToggle, switching).asColumnContent())
        }
    }

    /**
     * Wraps the body as a three-argument function so that asColumnContent can take it; the scope
     * and composer arrive untyped and are cast back before SystemProxyCardBody runs.
     */
    private fun bodyOf(enabled: Boolean, onToggle: Function1<Any?, Any?>, switching: Boolean) = object : Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
            invokeComposable(composer as androidx.compose.runtime.Composer, 0) { SystemProxyCardBody(enabled, onToggle, switching, scope as ColumnScope) }
            return Unit
        }
    }

    // The card's body: title, state and switch; the switch waits while a change is under way (switching).
    @Composable
    @JvmStatic
    fun SystemProxyCardBody(enabled: Boolean, onToggle: Function1<Any?, Any?>, switching: Boolean, scope: ColumnScope): Any {
        // The whole row is the toggle: toggleable calls onToggle with the opposite of enabled, so
        // with enabled true a tap sends false. The row takes no taps while switching is true.
        Row(
            Modifier.fillMaxWidth().toggleable(enabled, enabled = !switching, role = Role.Switch) { onToggle.invoke(it) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.system_proxy), style = MaterialTheme.typography.labelLarge)
                Text(stringResource(if (enabled) R.string.enabled else R.string.disabled), style = MaterialTheme.typography.titleMedium)
            }
            // With onCheckedChange null the switch only mirrors enabled and takes no input of its
            // own; it is greyed out while switching, like the row.
            Switch(checked = enabled, onCheckedChange = null, enabled = !switching)
        }
        return Unit
    }
}
