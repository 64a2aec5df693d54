/*
 * Dispatches one function object to a Compose content body of the profile screens' holders, picked
 * by an integer kind fixed at construction. invoke casts its two untyped arguments to a Composer
 * and an Int change mask, passes both to the chosen body and returns that body's result. Kinds 8
 * to 17 go to the content editor's holder, 18 to 24 to the edit form's holder, and 25 to 28 to the
 * icon screen's holder.
 */
package io.nekohasekai.sfa.compose.screen.privilegesettings

import androidx.compose.runtime.Composer
import io.nekohasekai.sfa.compose.screen.profile.`ComposableSingletons$EditProfileContentScreenKt` as Content
import io.nekohasekai.sfa.compose.screen.profile.`ComposableSingletons$EditProfileScreenKt` as Edit
import io.nekohasekai.sfa.compose.screen.profile.`ComposableSingletons$IconSelectionScreenKt` as Icons

// The unscoped content lambdas of the profile screens' holders: (composer, changed); kind picks the body.
class PrivilegeSettingsLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // A first argument that is not a Composer, or a second that is not an Int, throws
        // ClassCastException here, before any body runs.
        val composer = p1 as Composer
        val changed = p2 as Int
        // The when has no range guard, so every kind outside 8 to 28, including the lower ones,
        // reaches the final branch, the icon screen's back button body.
        return when (kind) {
            8 -> Content.backButtonContent(composer, changed)
            9 -> Content.unsavedChangesMessageContent(composer, changed)
            10 -> Content.searchButtonContent(composer, changed)
            11 -> Content.searchPlaceholderContent(composer, changed)
            12 -> Content.searchIconContent(composer, changed)
            13 -> Content.clearButtonContent(composer, changed)
            14 -> Content.previousButtonContent(composer, changed)
            15 -> Content.nextButtonContent(composer, changed)
            16 -> Content.dismissButtonContent(composer, changed)
            17 -> Content.unsavedChangesContent(composer, changed)
            18 -> Edit.unsavedChangesContent(composer, changed)
            19 -> Edit.unsavedChangesMessageContent(composer, changed)
            20 -> Edit.titleEditProfileContent(composer, changed)
            21 -> Edit.profileNameLabelContent(composer, changed)
            22 -> Edit.profileUrlLabelContent(composer, changed)
            23 -> Edit.backButtonContent(composer, changed)
            24 -> Edit.profileAutoUpdateIntervalContent(composer, changed)
            25 -> Icons.selectIconLabelContent(composer, changed)
            26 -> Icons.categoryIconContent(composer, changed)
            27 -> Icons.defaultTextLabelContent(composer, changed)
            28 -> Icons.iconPreviewContent(composer, changed)
            else -> Icons.backButtonContent(composer, changed)
        }
    }
}
