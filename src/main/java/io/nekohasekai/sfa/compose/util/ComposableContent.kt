// Content adapters: hand the project's composable blocks (Java classes and ComposableLambda fields that
// implement Function2 (composer, changed) or Function3 (scope, composer, changed)) to Compose APIs that take a
// @Composable content lambda. Each adapter runs the block with the current composer and changed = 0.
package io.nekohasekai.sfa.compose.util

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * currentComposer is read inside the returned lambda, so the block gets the composer where Compose
 * runs the content, not one captured when the adapter was made. changed = 0 tells the block
 * nothing about its inputs, so it makes its own change checks.
 */
fun Function2<Composer, Int, Any?>.asContent(): @Composable () -> Unit = {
    this@asContent.invoke(currentComposer, 0)
}

/**
 * The Compose API's receiver scope becomes the block's first argument. The row, lazy item,
 * box-with-constraints, segmented row and animated visibility adapters below follow the same
 * pattern.
 */
fun Function3<ColumnScope, Composer, Int, Any?>.asColumnContent(): @Composable ColumnScope.() -> Unit = {
    this@asColumnContent.invoke(this, currentComposer, 0)
}

fun Function3<RowScope, Composer, Int, Any?>.asRowContent(): @Composable RowScope.() -> Unit = {
    this@asRowContent.invoke(this, currentComposer, 0)
}

fun Function3<LazyItemScope, Composer, Int, Any?>.asItemContent(): @Composable LazyItemScope.() -> Unit = {
    this@asItemContent.invoke(this, currentComposer, 0)
}

fun Function3<BoxWithConstraintsScope, Composer, Int, Any?>.asBoxWithConstraintsContent(): @Composable BoxWithConstraintsScope.() -> Unit = {
    this@asBoxWithConstraintsContent.invoke(this, currentComposer, 0)
}

fun Function3<SingleChoiceSegmentedButtonRowScope, Composer, Int, Any?>.asSegmentedRowContent(): @Composable SingleChoiceSegmentedButtonRowScope.() -> Unit = {
    this@asSegmentedRowContent.invoke(this, currentComposer, 0)
}

fun Function3<AnimatedVisibilityScope, Composer, Int, Any?>.asAnimatedVisibilityContent(): @Composable AnimatedVisibilityScope.() -> Unit = {
    this@asAnimatedVisibilityContent.invoke(this, currentComposer, 0)
}

/**
 * Unlike the scoped adapters, here the value arrives as a lambda parameter, the shape of a
 * Scaffold content slot that receives its inner padding.
 */
fun Function3<PaddingValues, Composer, Int, Any?>.asPaddingContent(): @Composable (PaddingValues) -> Unit = { padding ->
    this@asPaddingContent.invoke(padding, currentComposer, 0)
}
