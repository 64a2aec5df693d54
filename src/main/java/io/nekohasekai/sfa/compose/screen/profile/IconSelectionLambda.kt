/*
 * Adapts six composable bodies of the icon selection screen to a plain two-argument function. The
 * kind given to the constructor decides which body runs, and each call casts its arguments to the
 * Composer and the changed flags before forwarding them.
 */
package io.nekohasekai.sfa.compose.screen.profile

import androidx.compose.runtime.Composer
import io.nekohasekai.sfa.compose.screen.profile.`ComposableSingletons$IconSelectionScreenKt` as Icons

// The icon selection screen's search and list labels: (composer, changed); kind picks the body.
class IconSelectionLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments are cast without a check, so an argument of another type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Kinds 0 to 4 map to fixed bodies. Any other kind, negative values included, falls
        // through to the all-icons label.
        return when (kind) {
            0 -> Icons.searchIconsPlaceholderContent(composer, changed)
            1 -> Icons.searchIconContent(composer, changed)
            2 -> Icons.clearSearchIconContent(composer, changed)
            3 -> Icons.categoriesLabelContent(composer, changed)
            4 -> Icons.itemIconContent(composer, changed)
            else -> Icons.allIconsLabelContent(composer, changed)
        }
    }
}
