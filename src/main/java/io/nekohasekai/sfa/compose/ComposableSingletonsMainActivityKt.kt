package io.nekohasekai.sfa.compose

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
    fun firstContent(): mc.x_2 {
        Icon(Icons.AutoMirrored.Default.ArrowBack, stringResource(R.string.content_description_back))
        return mc.x_2.a
    }

    // The import dialog's title.
    @Composable
    @JvmStatic
    fun secondContent(): mc.x_2 {
        Text(stringResource(R.string.profile_import_file))
        return mc.x_2.a
    }

    // Kinds 2 to 10 have no use yet.

    @Composable @JvmStatic fun thirdContent(): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun fourthContent(): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun fifthContent(): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun sixthContent(): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun seventhContent(): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun eighthContent(): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun ninthContent(): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun tenthContent(): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun eleventhContent(): mc.x_2 = mc.x_2.a

    // The dialogs' button texts: the alert's OK, the import dialog's import and cancel.
    @Composable
    @JvmStatic
    fun firstScopedContent(scope: k1.y0_2): mc.x_2 {
        Text(stringResource(R.string.ok))
        return mc.x_2.a
    }

    @Composable
    @JvmStatic
    fun secondScopedContent(scope: k1.y0_2): mc.x_2 {
        Text(stringResource(R.string.profile_import))
        return mc.x_2.a
    }

    @Composable
    @JvmStatic
    fun thirdScopedContent(scope: k1.y0_2): mc.x_2 {
        Text(stringResource(R.string.cancel))
        return mc.x_2.a
    }

    // Kinds 3 to 12 have no use yet.

    @Composable @JvmStatic fun fourthScopedContent(scope: k1.y0_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun fifthScopedContent(scope: k1.y0_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun sixthScopedContent(scope: k1.y0_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun seventhScopedContent(scope: k1.y0_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun eighthScopedContent(scope: k1.y0_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun firstOtherScopeContent(scope: k1.r_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun secondOtherScopeContent(scope: k1.r_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun ninthScopedContent(scope: k1.y0_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun tenthScopedContent(scope: k1.y0_2): mc.x_2 = mc.x_2.a

    @Composable @JvmStatic fun eleventhScopedContent(scope: k1.y0_2): mc.x_2 = mc.x_2.a
}
