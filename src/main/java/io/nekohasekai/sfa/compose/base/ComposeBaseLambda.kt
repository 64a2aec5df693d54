/*
 * One Function3 class stands in for many composable row contents. invoke casts its three arguments
 * to RowScope, Composer and Int, then forwards them to the singleton content chosen by kind. Kinds
 * 16 to 28 map to the edit-content, edit-profile and icon-dialog contents. Any other value,
 * including values below 16, falls through to the icon screen's back-to-categories button.
 */
package io.nekohasekai.sfa.compose.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import io.nekohasekai.sfa.compose.screen.profile.`ComposableSingletons$EditProfileContentScreenKt` as Content
import io.nekohasekai.sfa.compose.screen.profile.`ComposableSingletons$EditProfileScreenKt` as Edit
import io.nekohasekai.sfa.compose.screen.profile.`ComposableSingletons$IconSelectionDialogKt` as Dialog
import io.nekohasekai.sfa.compose.screen.profile.`ComposableSingletons$IconSelectionScreenKt` as Icons

// The scoped content lambdas of the profile screens' holders: (row scope, composer, changed); kind picks the body.
class ComposeBaseLambda(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * These casts throw a ClassCastException if the caller passes other types, for example a null
     * composer or a non-Int flag.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = p3 as Int
        // For example, kind 24 gives the edit-content screen's discard button and kind 26 the
        // edit-profile screen's. Kind 5 reaches the else branch.
        return when (kind) {
            16 -> Content.menuFormatRowContent(scope, composer, changed)
            17 -> Content.quoteMarkContent(scope, composer, changed)
            18 -> Content.colonSeparatorContent(scope, composer, changed)
            19 -> Content.commaSeparatorContent(scope, composer, changed)
            20 -> Content.openBraceContent(scope, composer, changed)
            21 -> Content.closeBraceContent(scope, composer, changed)
            22 -> Content.openBracketContent(scope, composer, changed)
            23 -> Content.closeBracketContent(scope, composer, changed)
            24 -> Content.discardButtonContent(scope, composer, changed)
            25 -> Content.cancelButtonContent(scope, composer, changed)
            26 -> Edit.discardButtonContent(scope, composer, changed)
            27 -> Edit.cancelButtonContent(scope, composer, changed)
            28 -> Dialog.cancelButtonContent(scope, composer, changed)
            else -> Icons.backToCategoriesButtonContent(scope, composer, changed)
        }
    }
}
