// Helper for the minified-name stand-ins: hands first-commit Function2 / Function3 (Function2 / Function3) blocks to real Compose as content lambdas.
package o2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

fun Function2<Any?, Any?, Any?>.asContent(): @Composable () -> Unit = {
    this@asContent.invoke(currentComposer, 0)
}

fun Function3<Any?, Any?, Any?, Any?>.asColumnContent(): @Composable ColumnScope.() -> Unit = {
    this@asColumnContent.invoke(this, currentComposer, 0)
}

fun Function3<Any?, Any?, Any?, Any?>.asRowContent(): @Composable RowScope.() -> Unit = {
    this@asRowContent.invoke(this, currentComposer, 0)
}

fun Function3<Any?, Any?, Any?, Any?>.asBoxContent(): @Composable BoxScope.() -> Unit = {
    this@asBoxContent.invoke(this, currentComposer, 0)
}

fun Function3<Any?, Any?, Any?, Any?>.asItemContent(): @Composable LazyItemScope.() -> Unit = {
    this@asItemContent.invoke(this, currentComposer, 0)
}

fun Function3<Any?, Any?, Any?, Any?>.asBoxWithConstraintsContent(): @Composable BoxWithConstraintsScope.() -> Unit = {
    this@asBoxWithConstraintsContent.invoke(this, currentComposer, 0)
}

fun Function3<Any?, Any?, Any?, Any?>.asSegmentedRowContent(): @Composable SingleChoiceSegmentedButtonRowScope.() -> Unit = {
    this@asSegmentedRowContent.invoke(this, currentComposer, 0)
}

fun Function3<Any?, Any?, Any?, Any?>.asAnimatedVisibilityContent(): @Composable AnimatedVisibilityScope.() -> Unit = {
    this@asAnimatedVisibilityContent.invoke(this, currentComposer, 0)
}

fun Function3<Any?, Any?, Any?, Any?>.asPaddingContent(): @Composable (PaddingValues) -> Unit = { padding ->
    this@asPaddingContent.invoke(padding, currentComposer, 0)
}
