package io.nekohasekai.sfa.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.nekohasekai.sfa.R

/**
 * The constant bodies of SFAApp's UI (MainActivity.kt), which ComposableSingletonLambda2 (no scope) and
 * ComposableSingletonLambda3 (a RowScope, or a BoxScope for the "other scope" pair) run. It stands in this file
 * because MainActivity.kt keeps no lambda of its own that the compiler would gather under this name.
 */
object `ComposableSingletons$MainActivityKt` {
    // The top bar's back arrow.
    @Composable
    @JvmStatic
    fun BackArrowIcon(): Any {
        Icon(Icons.AutoMirrored.Default.ArrowBack, stringResource(R.string.content_description_back))
        return Unit
    }

    // The import dialog's title.
    @Composable
    @JvmStatic
    fun ImportDialogTitle(): Any {
        Text(stringResource(R.string.profile_import_file))
        return Unit
    }

    // Kinds 2 to 10 draw nothing at all.

    @Composable @JvmStatic fun thirdContent(): Any = Unit

    @Composable @JvmStatic fun fourthContent(): Any = Unit

    @Composable @JvmStatic fun fifthContent(): Any = Unit

    @Composable @JvmStatic fun sixthContent(): Any = Unit

    @Composable @JvmStatic fun seventhContent(): Any = Unit

    @Composable @JvmStatic fun eighthContent(): Any = Unit

    @Composable @JvmStatic fun ninthContent(): Any = Unit

    @Composable @JvmStatic fun tenthContent(): Any = Unit

    @Composable @JvmStatic fun eleventhContent(): Any = Unit

    // The dialogs' button texts: the alert's OK, the import dialog's import and cancel.
    @Composable
    @JvmStatic
    fun OkButtonText(scope: RowScope): Any {
        Text(stringResource(R.string.ok))
        return Unit
    }

    @Composable
    @JvmStatic
    fun ImportButtonText(scope: RowScope): Any {
        Text(stringResource(R.string.profile_import))
        return Unit
    }

    @Composable
    @JvmStatic
    fun CancelButtonText(scope: RowScope): Any {
        Text(stringResource(R.string.cancel))
        return Unit
    }

    // Kinds 3 to 12 draw nothing at all.

    @Composable @JvmStatic fun fourthScopedContent(scope: RowScope): Any = Unit

    @Composable @JvmStatic fun fifthScopedContent(scope: RowScope): Any = Unit

    @Composable @JvmStatic fun sixthScopedContent(scope: RowScope): Any = Unit

    @Composable @JvmStatic fun seventhScopedContent(scope: RowScope): Any = Unit

    @Composable @JvmStatic fun eighthScopedContent(scope: RowScope): Any = Unit

    @Composable @JvmStatic fun firstOtherScopeContent(scope: BoxScope): Any = Unit

    @Composable @JvmStatic fun secondOtherScopeContent(scope: BoxScope): Any = Unit

    @Composable @JvmStatic fun ninthScopedContent(scope: RowScope): Any = Unit

    @Composable @JvmStatic fun tenthScopedContent(scope: RowScope): Any = Unit

    @Composable @JvmStatic fun eleventhScopedContent(scope: RowScope): Any = Unit
}
